/*
 * Base container contract: add, remove or clear child components, and size the panel by width and
 * height.
 */
package com.obtabex.oneui.panel;

import com.obtabex.oneui.component.StdUIComponent;

public interface StdUIPanel extends StdUIComponent {

    String BEAN_NAME = "uiPanel";

    void add(final StdUIComponent component);

    void removeAll();

    boolean remove(final StdUIComponent component);

    /**
     * Fills both directions by calling the width setter, then the height setter.
     */
    default void setSizeFull() {
        setWidthFull();
        setHeightFull();
    }

    void setWidthFull();

    void setWidth(final Integer width);

    void setHeightFull();

    void setHeight(final Integer height);

}
