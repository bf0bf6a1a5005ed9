/*
 * Route path segments for the application's views; values are lowercase and hyphenated.
 */
package eu.renrero.fides.ui.constants;

public class FidesViewRoutes {

	public static final String ROUTE_BOM = "bom";
	public static final String ROUTE_MISSION_PROFILE = "mission-profile";
	public static final String ROUTE_CUSTOM_FAMYLY = "custom-family";
	public static final String ROUTE_PROPERTIES = "properties";

}
