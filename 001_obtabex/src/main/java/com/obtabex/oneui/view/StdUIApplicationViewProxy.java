/*
 * Abstract base that forwards the StdUIApplicationView setters and getViewRoute to an instance
 * from StdUIProxy's getInstance(), and configures a new instance in setupInstance. The constructor
 * gives BEAN_NAME to the superclass and keeps the route. setupInstance sets the route, calls
 * setupLogo, has subclass hooks fill fresh menu, navigation and top-button lists that are then
 * passed to the instance, and last installs setupViewContent as the content supplier. Subclasses
 * supply the five setup hooks.
 */
package com.obtabex.oneui.view;

import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUINavigationButtonDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.menu.StdUIMenuDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

@SuppressWarnings("serial")
public abstract class StdUIApplicationViewProxy extends StdUIProxy<StdUIApplicationView> implements StdUIApplicationView {

    /**
     * Route given at construction; setupInstance applies it to the new instance.
     */
    private final String viewRoute;

    public StdUIApplicationViewProxy(String viewRoute) {
        super(StdUIApplicationView.BEAN_NAME);
        this.viewRoute = viewRoute;
    }

    @Override
    protected void setupInstance(StdUIApplicationView newInstance) {
        newInstance.setViewRoute(viewRoute);

        // setupLogo takes no argument, and nothing it produces is passed to newInstance here,
        // unlike the list hooks below.
        setupLogo();

        // Each hook receives an empty list to add to; the filled list is then handed to the
        // instance.
        List<StdUIMenuDescriptor> menus = new ArrayList<>();
        setupMenus(menus);
        newInstance.setMenus(menus);

        List<StdUINavigationButtonDescriptor> navigationButtons = new ArrayList<>();
        setupNavigationButtons(navigationButtons);
        newInstance.setNavigationButtons(navigationButtons);

        List<StdUIButton> topActionButtons = new ArrayList<>();
        setupTopActionButtons(topActionButtons);
        newInstance.setTopActionButtons(topActionButtons);

        // Because this is a method reference, setupViewContent runs only when the instance calls
        // get() on the supplier, not during setup.
        newInstance.setViewContentSupplier(this::setupViewContent);
    }

    @Override
    public final void setViewRoute(String postfix) {
        getInstance().setViewRoute(postfix);
    }

    @Override
    public final String getViewRoute() {
        return getInstance().getViewRoute();
    }

    @Override
    public final void setLogoPath(String path) {
        getInstance().setLogoPath(path);
    }

    @Override
    public final void setLogoTxt(String txt) {
        getInstance().setLogoTxt(txt);
    }

    /**
     * Unlike the other forwarders, setMenus is not final, so subclasses may override it.
     */
    @Override
    public void setMenus(List<StdUIMenuDescriptor> menus) {
        getInstance().setMenus(menus);
    }

    @Override
    public final void setNavigationButtons(List<StdUINavigationButtonDescriptor> navigationButtons) {
        getInstance().setNavigationButtons(navigationButtons);
    }

    @Override
    public final void setTopActionButtons(List<StdUIButton> topActionButtons) {
        getInstance().setTopActionButtons(topActionButtons);
    }

    @Override
    public final void setViewContentSupplier(Supplier<StdUIComponent> supplier) {
        getInstance().setViewContentSupplier(supplier);
    }

    protected abstract void setupLogo();

    protected abstract void setupMenus(List<StdUIMenuDescriptor> menus);
    
    protected abstract void setupNavigationButtons(List<StdUINavigationButtonDescriptor> navigationButtons);

    protected abstract void setupTopActionButtons(List<StdUIButton> topActionButtons);
    
    /**
     * Invoked through the supplier installed in setupInstance, once for each get() call the
     * instance makes.
     */
    protected abstract StdUIComponent setupViewContent();
}
