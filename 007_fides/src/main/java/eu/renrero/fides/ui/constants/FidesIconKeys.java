/*
 * Holds string keys for icons, added to those inherited from StdIconKeys; each value is identical
 * to its constant's name, so a key read from a log or a setting maps straight back to its
 * constant.
 */
package eu.renrero.fides.ui.constants;

import com.obtabex.oneui.constants.StdIconKeys;

public class FidesIconKeys extends StdIconKeys{

	/**
	 * Keys for document and file actions: menu, new, open, save, reporting, and import and export.
	 */
	public static final String MENU = "MENU";
   public static final String NEW_DOCUMENT = "NEW_DOCUMENT";
   public static final String OPEN_FILE = "OPEN_FILE";
   public static final String OPEN_FILES = "OPEN_FILES";
   public static final String SAVE_FILE = "SAVE_FILE";
   public static final String SAVE_FILE_AS = "SAVE_FILE_AS";
   public static final String REPORTING = "REPORTING";
	public static final String EXPORT_XML = "EXPORT_XML";
	public static final String IMPORT_EXCEL = "IMPORT_EXCEL";
	public static final String FORM = "FORM";
	public static final String EXPORT_FILE = "EXPORT_FILE";
	public static final String IMPORT_FILE = "IMPORT_FILE";
	
   /**
    * Keys for results and for undoing and redoing edits.
    */
   public static final String RESULTS = "RESULTS";
   public static final String UNDO = "UNDO";
   public static final String REDO = "REDO";
   
   /**
    * Keys for help and about entries.
    */
   public static final String HELP = "HELP";
   public static final String ABOUT = "ABOUT";
   
   /**
    * Each of these four keys has a _WHITE twin; the two share a base name and differ only by the
    * suffix, so code that builds the variant by appending "_WHITE" stays valid only while every
    * pair keeps that form.
    */
   public static final String BOM = "BOM";
   public static final String BOM_WHITE = "BOM_WHITE";
   public static final String MISSION_PROFILE = "MISSION_PROFILE";
   public static final String MISSION_PROFILE_WHITE = "MISSION_PROFILE_WHITE";
   public static final String FAMILY = "FAMILY";
   public static final String FAMILY_WHITE = "FAMILY_WHITE";
   public static final String COGS = "COGS";
   public static final String COGS_WHITE = "COGS_WHITE";
    
    
   /**
    * Keys for the two layout directions and for the item levels of a product breakdown, from
    * product down to part.
    */
   public static final String LEFT_TO_RIGHT = "LEFT_TO_RIGHT";
   public static final String RIGHT_TO_LEFT = "RIGHT_TO_LEFT";
   public static final String PRODUCT = "PRODUCT";
   public static final String SYSTEM = "SYSTEM";
   public static final String SUB_SYSTEM = "SUB_SYSTEM";
   public static final String EQUIPMENT = "EQUIPMENT";
   public static final String SUB_ASSEMBLY = "SUB_ASSEMBLY";
   public static final String COTS = "COTS";
   public static final String HMC = "HMC";
   public static final String CAVITY = "CAVITY";
   public static final String COMPONENT = "COMPONENT";
   public static final String FUNCTION = "FUNCTION";
   public static final String PART_COUNT = "PART_COUNT";
   public static final String PART = "PART";
   
   /**
    * Keys for input and calculation controls: keyboard entry, compute, clear, and the numeric,
    * boolean, list and text value kinds.
    */
   public static final String KEYBOARD = "KEYBOARD";
   public static final String COMPUTE = "COMPUTE";
   public static final String CLEAR = "CLEAR";
   public static final String NUMERIC = "NUMERIC";
   public static final String BOOLEAN = "BOOLEAN";
   public static final String LIST = "LIST";
   public static final String TEXT = "TEXT";

	
	/**
	 * Protected, so the keys are reached statically while a subclass can still extend the set.
	 */
	protected FidesIconKeys() {
		super();
	}
}
