package eu.renrero.fides.ui.other;

import com.obtabex.oneui.component.StdUIComponent;

/**
 * Interface of the about panel.
 */
public interface AboutPanel extends StdUIComponent {
	/**
	 * The BEAN_NAME.
	 */
	public static final String BEAN_NAME = "aboutPanel";

}
