package eu.renrero.fides.ui.view;

import com.obtabex.desktop.ui.view.StdJApplicationViewRouter;

/**
 * Register here your views.
 * 
 */
public class FidesViewRouter extends StdJApplicationViewRouter {

	@Override
	protected void registerViews() {
		registerView(new BOMViewProxy());
		registerView(new MissionProfileViewProxy());
		registerView(new CustomFamilyViewProxy());
		registerView(new PropertiesViewProxy());
	}


	/**
	 * Default initialization view called by UI Framework
	 */
	@Override
	protected String getDefaultViewRoute() {
		// Must equal the route of one of the views registered in registerViews(), or no initial
		// view can be shown.
		return "bom";

	}

}
