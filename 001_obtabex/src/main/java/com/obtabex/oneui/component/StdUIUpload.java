/*
 * File upload component. Callers register success and clear callbacks, then read the file name and
 * input stream, and they can restrict the accepted file types.
 */
package com.obtabex.oneui.component;

import java.io.InputStream;
import java.util.List;

/**
 * <p>StdUIUpload component</p>
 * <p>Use this component to upload a file</p>
 */
public interface StdUIUpload extends StdUIComponent {
    String BEAN_NAME = "uiUpload";

    void clear();

    void addSucceededListener(Runnable callback);

    void addClearedListener(Runnable callback);

    String getFileName();

    InputStream getInputStream();

    void setAcceptedFileTypes(List<String> acceptedFileTypes);
}
