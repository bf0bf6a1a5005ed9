package com.obtabex.oneui.component;

import java.net.URL;

/**
 * <p>StdUIImage component</p>
 * <p>Use this component for all static image display</p>
 */
public interface StdUIImage extends StdUIComponent {
    String BEAN_NAME = "uiImage";

    void setResourcePath(String resourcePath);

    /**
     * Alternative to setResourcePath when the image is given as a URL.
     */
    void setURL(URL url);
}
