/*
 * A label that displays an image from a URL or a Spring resource path, optionally scaled to a
 * fixed size. Both setters store the URL and then call refreshUI, which reloads the image and
 * replaces the icon. The size fields must therefore be set before the URL, as the constructors do.
 */
package com.obtabex.desktop.ui.component;

import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.component.StdUIImage;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.springframework.core.io.Resource;

public class StdJImage extends JLabel implements StdUIImage {

    private static final StdLogger logger = StdLogger.get(StdJImage.class);

    private URL url;

    /**
     * Scaling applies only when both width and height are non-null; a single dimension is ignored.
     */
    private Integer imgWidth;

    private Integer imgHeight;

    /**
     * Leaves the URL unset, so nothing is shown until setURL or setResourcePath is called.
     */
    public StdJImage() {
    }

    public StdJImage(String resourcePath) {
        this(resourcePath, null, null);
    }

    public StdJImage(String resourcePath, Integer width, Integer height) {
        this.imgWidth = width;
        this.imgHeight = height;
        setResourcePath(resourcePath);
    }

    public StdJImage(URL url) {
        this(url, null, null);
    }

    public StdJImage(URL url, Integer width, Integer height) {
        this.imgWidth = width;
        this.imgHeight = height;
        setURL(url);
    }

    public boolean isExpandable() {
        return false;
    }

    public void refreshUI() {
        Image image = StdSwingUtil.getImage(url);
        if (imgHeight != null && imgWidth != null) {
            image = StdSwingUtil.toBufferedImage(image, imgWidth, imgHeight);
        }

        setIcon(new ImageIcon(image));
        this.validate();
    }

    public void setResourcePath(String resourcePath) {
        // A resource that cannot be resolved is reported through the notification manager and
        // logged; no exception reaches the caller.
        try {
            Resource resource = StdSpringUtil.getResource(resourcePath);
            this.url = resource.getURL();
            refreshUI();
        } catch (Exception ex) {
            StdUINotificationManager.showError(logger, "Unable to load resource image : " + resourcePath, ex);
        }
    }

    public void setURL(URL url) {
        this.url = url;
        refreshUI();
    }
}
