/*
 * Draws a text string centered in the icon's bounds, with an optional background fill, outline and
 * underline, using a font built from the font configuration. The font and the underlined
 * attributed string are built once and kept: setConfig clears the font and setText clears the
 * attributed string, so the next paint rebuilds them. paintIcon saves the Graphics2D state first
 * and restores it in a finally block, so its anti-aliasing, font and color changes do not reach
 * the caller. The icon color is read from the configuration.
 */
package com.obtabex.desktop.ui.image;

import com.obtabex.desktop.ui.util.StdSwingGraphics2DState;
import com.obtabex.desktop.ui.util.StdSwingTextFontConfiguration;
import com.obtabex.desktop.ui.util.StdSwingUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;

/**
 * {@link Icon} to render text
 * 
 */
public abstract class StdSwingAbstractTxtIcon extends StdSwingIcon {

    /** String drawn by this icon */
    protected String txt;

    /**
     * Font configuration of this text
     */
    protected StdSwingTextFontConfiguration config = new StdSwingTextFontConfiguration();

    /** If the bounds have to be drawn */
    protected boolean outline = false;

    /** Temporary font */
    protected Font tmpFont = null;

    /** {@link AttributedString} of the current font */
    protected AttributedString tmpAttString = null;

    /** Constructor */
    protected StdSwingAbstractTxtIcon(String txt) {
	this.txt = txt;
    }

    /** Set the {@link StdSwingTextFontConfiguration} */
    public void setConfig(StdSwingTextFontConfiguration cfg) {
	// Rejecting null keeps config non-null, which paintIcon and the font getters rely on.
	if (cfg == null)
	    throw new IllegalArgumentException("cfg can't be null");
	config = cfg;
	setColor(cfg.getColor());
	// Clearing the cached font makes the next paint build one from the new configuration.
	tmpFont = null;
    }

    /**
     * Return {@link StdSwingTextFontConfiguration} of this Icon
     */
    public StdSwingTextFontConfiguration getConfig() {
	return config;
    }

    /**
     * Return the text drawn by this icon
     */
    public final String getText() {
	return txt;
    }

    /**
     * Set the text drawn by this icon
     */
    public void setText(String txt) {
	this.txt = txt;
	// The cached attributed string holds the old text, so it is dropped and rebuilt on the next
	// underlined paint.
	tmpAttString = null;
    }

    // --------------------------------------------------------------------------
    // --------------------------------------------------------------------------
    // Paint text

    /**
     * {@inheritDoc}
     */
    @Override
    public void paintIcon(Component c, Graphics2D g2d, double x, double y) {
	StdSwingGraphics2DState state = new StdSwingGraphics2DState(g2d);
	try {
	    StdSwingUtil.setAntiAliasing(g2d, true, true);

	    if (tmpFont == null)
		tmpFont = new Font(config.getFontName(), config.getFontStyle(), config.getFontSize());
	    g2d.setFont(tmpFont);

	    Rectangle2D rect = new Rectangle2D.Double(x, y, getIconWidth(), getIconHeight());

	    // compute the position of the text
	    double cx = rect.getCenterX();
	    double txtW = g2d.getFontMetrics().stringWidth(txt);
	    // For example, x=10 and width 18 give cx=19; text 8 pixels wide then starts at x0=15.
	    double x0 = cx - txtW / 2;
	    double y0 = StdSwingUtil.getBaselineForCenteredTxt(txt, g2d, tmpFont, rect.getY(), rect.getMaxY());

	    // paint background
	    if (getBackgroundColor() != null) {
		g2d.setColor(getBackgroundColor());
		g2d.fillRect((int) x, (int) y, getIconWidth(), getIconHeight());
	    }

	    // paint outline
	    g2d.setColor((c == null || c.isEnabled()) ? getColor() : Color.LIGHT_GRAY);
	    // The color just set, the configuration color or light gray for a disabled component, is
	    // used for both the outline and the plain text.
	    if (outline)
		g2d.draw(rect);

	    // paint text
	    if (!config.isUnderlined() || txt.isEmpty()) {
		// Empty text takes the plain path because AttributedString rejects attributes on
		// zero-length text.
		g2d.drawString(txt, (float) x0, (float) y0);
	    } else {
		if (tmpAttString == null)
		    tmpAttString = new AttributedString(txt);

		// Attributes are added again on every paint, so a font or color changed since caching is
		// applied over the earlier values.
		tmpAttString.addAttribute(TextAttribute.FONT, tmpFont);
		tmpAttString.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON, 0, txt.length());
		tmpAttString.addAttribute(TextAttribute.FOREGROUND, getColor());
		tmpAttString.addAttribute(TextAttribute.BACKGROUND, getBackgroundColor());
		g2d.drawString(tmpAttString.getIterator(), (float) x0, (float) y0);
	    }
	} finally {
	    // Restoring in finally also covers a paint that throws.
	    state.configure(g2d);
	}
    }

    // --------------------------------------------------------------------------
    // --------------------------------------------------------------------------
    // Getter to config

    public String getFontName() {
	return config.getFontName();
    }

    public int getFontSize() {
	return config.getFontSize();
    }

    public int getFontStyle() {
	return config.getFontStyle();
    }

    @Override
    public Color getColor() {
	return config.getColor();
    }
}
// ------------------------------------------------------------------------------
// EOF
// ------------------------------------------------------------------------------
