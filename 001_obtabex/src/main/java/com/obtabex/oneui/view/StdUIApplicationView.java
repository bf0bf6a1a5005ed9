/*
 * Contract for the application's top-level view, which takes a route, a logo path or text, menus,
 * navigation buttons, top action buttons and a supplier of the content component.
 * StdUIApplicationViewProxy passes BEAN_NAME to its superclass constructor.
 */
package com.obtabex.oneui.view;

import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUINavigationButtonDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.menu.StdUIMenuDescriptor;

import java.util.List;
import java.util.function.Supplier;

public interface StdUIApplicationView extends StdUIComponent {

    public static final String BEAN_NAME = "uiApplicationView";

    public void setViewRoute(String postfix);

    public String getViewRoute();

    public void setLogoPath(String path);

    public void setLogoTxt(String txt);

    public void setMenus(List<StdUIMenuDescriptor> menus);

    public void setNavigationButtons(List<StdUINavigationButtonDescriptor> navigationButtons);

    public void setTopActionButtons(List<StdUIButton> topActionButtons);

    /**
     * Takes a supplier rather than a component, so the implementation decides when the content is
     * built.
     */
    public void setViewContentSupplier(Supplier<StdUIComponent> supplier);

}
