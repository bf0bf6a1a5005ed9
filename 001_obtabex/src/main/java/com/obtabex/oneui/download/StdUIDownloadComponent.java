/*
 * Contract for a UI component that offers a file download, configured through a descriptor and
 * looked up as a bean by its name.
 */
package com.obtabex.oneui.download;

import com.obtabex.oneui.component.StdUIComponent;

/**
 * Component that allows file download operation
 */
public interface StdUIDownloadComponent  extends StdUIComponent {

    String BEAN_NAME = "uiDownloadComponent";

    void setDescriptor(StdUIDownloadDescriptor descriptor);

    void setEnabled(boolean b);

    boolean isEnabled();

    void setWidth(int width);
}
