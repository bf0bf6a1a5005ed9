/*
 * Holds the relative paths of the mission profile count, find, get, put and delete endpoints. The
 * private constructor blocks instantiation.
 */
package eu.renrero.fides.constants;

public class FidesAPIPaths {

	public static final String MISSION_PROFILE_COUNT = "/missionprofile/count";
	public static final String MISSION_PROFILE_FIND = "/missionprofile/find";
	public static final String MISSION_PROFILE_GET = "/missionprofile/get";
	public static final String MISSION_PROFILE_PUT = "/missionprofile/put";
	public static final String MISSION_PROFILE_DELETE = "/missionprofile/delete";

	private FidesAPIPaths() {
		// DO NOT CALL
	}
}
