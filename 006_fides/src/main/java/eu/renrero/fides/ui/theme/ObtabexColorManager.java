/*
 * Supplies the StdSwingColorManager palette hooks by returning ObtabexColors constants directly,
 * so no colour strings are parsed.
 */
package eu.renrero.fides.ui.theme;

import com.obtabex.desktop.ui.theme.ObtabexColors;
import com.obtabex.desktop.ui.theme.StdSwingColorManager;

import java.awt.Color;

/**
 * Alternative palette built from the ObtabexColors constants, with white text on all three
 * backgrounds.
 */
public class ObtabexColorManager extends StdSwingColorManager {

	/**
	 * Backgrounds come from shared constants, so any change in ObtabexColors changes this palette
	 * as well.
	 */
	protected Color getPrimaryBackgroundColor() {
		return ObtabexColors.BLACK_OBTABEX;
	}

	protected Color getPrimaryForegroundColor() {
		return Color.WHITE;
	}

	protected Color getSecondaryBackgroundColor() {
		return ObtabexColors.BLUE_OBTABEX;
	}

	protected Color getSecondaryForegroundColor() {
		return Color.WHITE;
	}

	protected Color getTertiaryBackgroundColor() {
		return ObtabexColors.GREEN_OBTABEX;
	}

	protected Color getTertiaryForegroundColor() {
		return Color.WHITE;
	}
}
