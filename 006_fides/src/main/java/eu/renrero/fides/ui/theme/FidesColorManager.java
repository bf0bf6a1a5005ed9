/*
 * Overrides the palette hooks of StdSwingColorManager with three background and foreground pairs.
 * Each background is built from an HTML-style hex string by StdSwingColorUtils, and each
 * foreground is a fixed AWT Color constant.
 */
package eu.renrero.fides.ui.theme;

import com.obtabex.desktop.ui.theme.StdSwingColorManager;
import com.obtabex.desktop.ui.theme.StdSwingColorUtils;

import java.awt.Color;

/**
 * Customize here your main colors.
 */
public class FidesColorManager extends StdSwingColorManager {

	/**
	 * These strings are parsed again on every getter call, because the resulting Color objects are
	 * not cached.
	 */
	private static final String FIDES_PRIMARY_COLOR = "#5c358c";
	private static final String FIDES_SECONDARY_COLOR = "#ffc000";
	private static final String FIDES_TERTIARY_COLOR = "#00557a";

	protected Color getPrimaryBackgroundColor() {
		return StdSwingColorUtils.getColorFromHtml(FIDES_PRIMARY_COLOR);
	}

	protected Color getPrimaryForegroundColor() {
		return Color.WHITE;
	}

	protected Color getSecondaryBackgroundColor() {
		return StdSwingColorUtils.getColorFromHtml(FIDES_SECONDARY_COLOR);
	}

	/**
	 * Only the secondary pair uses black text; the primary and tertiary pairs return white.
	 */
	protected Color getSecondaryForegroundColor() {
		return Color.BLACK;
	}

	protected Color getTertiaryBackgroundColor() {
		return StdSwingColorUtils.getColorFromHtml(FIDES_TERTIARY_COLOR);
	}

	protected Color getTertiaryForegroundColor() {
		return Color.WHITE;
	}
}
