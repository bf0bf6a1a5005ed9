/*
 * Adds the application's access codes to the inherited ones. These are three profile codes and,
 * for each category, a category code with either feature codes or read, update and delete codes.
 * Those codes are the category string, an underscore and a suffix, for example "MP" plus "_R"
 * gives "MP_R".
 */
package eu.renrero.fides.constants;

import com.obtabex.spring.model.constants.StdAccessCodes;

public class FidesAccessCodes extends StdAccessCodes {

	// PROFILES
	public static final String PROFILE_ADMIN = "ADM";
	public static final String PROFILE_USER = "USR";
	public static final String PROFILE_GUEST = "GST";

	// FEATURES
	// ###################################################
	public static final String CATEGORY_FEATURE = "FEAT";
	/**
	 * Feature codes use an abbreviated suffix, such as "IXLS", instead of a single R, U or D
	 * letter.
	 */
	public static final String FEAT_IMPORT_EXCEL = "FEAT_IXLS";
	public static final String FEAT_EXPORT_NOTICE = "FEAT_ENTC";

	// DOCUMENTS
	// ###################################################
	public static final String CATEGORY_DOCUMENT = "DOC";
	public static final String DOCUMENT_READ = "DOC_R";
	public static final String DOCUMENT_UPDATE = "DOC_U";
	public static final String DOCUMENT_DELETE = "DOC_D";

	// MISSION PROFILES
	// ###################################################
	public static final String CATEGORY_MISSION_PROFILE = "MP";
	public static final String MISSION_PROFILE_READ = "MP_R";
	public static final String MISSION_PROFILE_UPDATE = "MP_U";
	public static final String MISSION_PROFILE_DELETE = "MP_D";

	// BOM FIDES ITEMS
	// ###################################################
	public static final String CATEGORY_BOM = "BOM";
	public static final String BOM_READ = "BOM_R";
	public static final String BOM_UPDATE = "BOM_U";
	public static final String BOM_DELETE = "BOM_D";

	// CUSTOM FAMILIES
	// ###################################################
	public static final String CATEGORY_FAMILY = "FAM";
	public static final String FAMILY_READ = "FAM_R";
	/**
	 * Update and delete carry a CUSTOM prefix in their names, but they share the plain "FAM" code
	 * base with FAMILY_READ.
	 */
	public static final String CUSTOM_FAMILY_UPDATE = "FAM_U";
	public static final String CUSTOM_FAMILY_DELETE = "FAM_D";

	/**
	 * Being private, this constructor also stops any class from extending this one.
	 */
	private FidesAccessCodes() {
		// DO NOT CALL
	}
}
