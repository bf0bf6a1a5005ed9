/*
 * Contract for a panel split in two along a chosen orientation, holding a first and a second
 * component and a divider position.
 */
package com.obtabex.oneui.panel;

import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIOrientation;

public interface StdUISplitPanel extends StdUIComponent {

    String BEAN_NAME = "uiSplitPanel";

    void setSplitOrientation(final StdUIOrientation orientation);

    void setFirstComponent(final StdUIComponent component);

    void setSecondComponent(final StdUIComponent component);

    void setSplitPosition(final int position, final boolean reverse);

}
