/*
 * Maps route strings to application views and tracks the current route. Static methods reach the
 * single router registered as the "viewRouter" Spring bean. Subclasses fill the map in
 * registerViews, which the constructor calls, and supply the default route. Each successful lookup
 * refreshes the view before returning it.
 */
package com.obtabex.desktop.ui.view;

import com.obtabex.oneui.view.StdUIApplicationView;
import com.obtabex.oneui.view.StdUIApplicationViewProxy;
import com.obtabex.spring.StdSpringUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class StdJApplicationViewRouter {

    public static final String BEAN_NAME = "viewRouter";
    private String currentViewRoute;

    public static StdJApplicationViewRouter getInstance() {
        return (StdJApplicationViewRouter) StdSpringUtil.getBean(BEAN_NAME);
    }

    private final Map<String, StdUIApplicationView> viewMap = new HashMap<>();

    /**
     * registerViews runs during superclass construction, after viewMap is initialized but before
     * any subclass field initializers.
     */
    protected StdJApplicationViewRouter() {
        registerViews();
    }

    protected abstract void registerViews();

    protected abstract String getDefaultViewRoute();

    protected void registerView(final StdUIApplicationViewProxy viewProxy) {
        // Registering the same route again replaces the earlier view.
        viewMap.put(viewProxy.getViewRoute(), viewProxy.getInstance());
    }

    public static StdUIApplicationView getDefaultView() {
        return getView(getInstance().getDefaultViewRoute());
    }

    public static StdUIApplicationView getView(String route) {
        return getInstance().getViewInternal(route);
    }

    public static String getCurrentViewRoute() {
        StdJApplicationViewRouter instance = getInstance();
        // The first read falls back to the default route and stores it.
        if (instance.currentViewRoute == null) {
            instance.currentViewRoute = instance.getDefaultViewRoute();
        }
        return instance.currentViewRoute;
    }

    public static void setCurrentViewRoute(final String viewRoute) {
        getInstance().currentViewRoute = viewRoute;
    }

    private StdUIApplicationView getViewInternal(String route) {
        StdUIApplicationView view = viewMap.get(route);
        // An unknown route returns null without refreshing anything.
        if (view != null) {
            view.refreshUI();
        }
        return view;
    }
}
