package eu.renrero.fides.uicontroller.file;

/**
 * The constant names, via name(), are the keys in the properties file, so renaming one loses the
 * values saved under it.
 */
public enum FidesPropertyNames {

	/**
	 * Contains the list of recent files / latests saves. <br>
	 * Used in file menu.
	 */
	RECENT_FILES,

	/**
	 * The current selected file path.
	 */
	CURRENT_FILE_PATH,

	/**
	 * The current selected locale.
	 */
	LOCALE

}
