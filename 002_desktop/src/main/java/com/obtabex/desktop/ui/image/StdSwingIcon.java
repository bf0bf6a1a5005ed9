package com.obtabex.desktop.ui.image;

import com.obtabex.desktop.ui.theme.StdSwingColorUtils;
import com.obtabex.desktop.ui.util.StdSwingUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

/**
 * Base {@link Icon} painted with <code>double</code> coordinates.
 * 
 */
public abstract class StdSwingIcon implements Icon {

    /** Default drawing color */
    public static final Color DEFAULT_DRAWING_COLOR = StdSwingColorUtils.fromHTML("#6E6E6E");

    /** Default small size */
    public static final int DEFAULT_SMALL_SIZE = 18;

    /** Default large size */
    public static final int DEFAULT_LARGE_SIZE = 22;

    /** Icon's size */
    private double width, height;

    /** Icon Color */
    private Color color;

    /** Background color */
    private Color bgColor;

    /** Constructor */
    protected StdSwingIcon() {
	// Default is an 18 x 18 icon in DEFAULT_DRAWING_COLOR.
	this(DEFAULT_SMALL_SIZE, DEFAULT_SMALL_SIZE);
    }

    /** Constructor */
    protected StdSwingIcon(double w, double h) {
	this.width = w;
	this.height = h;
	// The background stays null here, so no fill is painted until one is set.
	setColor(DEFAULT_DRAWING_COLOR);
    }

    /**
     * Copy constructor
     */
    protected StdSwingIcon(StdSwingIcon icon) {
	// A null source leaves size 0 x 0 and both colours null, because copy ignores it.
	copy(icon);
    }

    /**
     * Set the size of this icon
     */
    public StdSwingIcon setIconSize(int size) {
	setIconWidth(size);
	setIconHeight(size);
	return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getIconWidth() {
	// The size is kept as a double but reported truncated: a width of 18.7 gives 18.
	return (int) width;
    }

    /**
     * Set the width of this icon
     */
    public StdSwingIcon setIconWidth(int w) {
	this.width = w;
	return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getIconHeight() {
	return (int) height;
    }

    /**
     * Set the height of this icon
     */
    public StdSwingIcon setIconHeight(int h) {
	this.height = h;
	return this;
    }

    /**
     * Set the color used by this Icon.<br>
     * Default value is {@link #DEFAULT_DRAWING_COLOR}
     */
    public StdSwingIcon setColor(Color color) {
	this.color = color;
	return this;
    }

    /**
     * Return the color used by this Icon
     */
    public Color getColor() {
	return color;
    }

    /**
     * Set the background color used by this icon.<br>
     * By default, there is no backgound color ie <code>null</code>
     */
    public StdSwingIcon setBackgroundColor(Color color) {
	this.bgColor = color;
	return this;
    }

    /**
     * Return the background color used by this icon
     * 
     * @see #setBackgroundColor(Color)
     */
    public Color getBackgroundColor() {
	return bgColor;
    }

    // --------------------------------------------------------------------------
    // --------------------------------------------------------------------------
    // Painting

    /**
     * {@inheritDoc}
     */
    @Override
    public final void paintIcon(Component c, Graphics g, int x, int y) {
	// A context that is not a Graphics2D paints nothing.
	if (g instanceof Graphics2D) {
	    Graphics2D g2d = (Graphics2D) g;
	    paintIcon(c, g2d, (double) x, (double) y);
	}
    }

    /** Copy the state of icon to this icon */
    protected void copy(StdSwingIcon icon) {
	if (icon != null) {
	    // Colour references are shared with the source, not duplicated.
	    this.bgColor = icon.bgColor;
	    this.color = icon.color;
	    this.width = icon.width;
	    this.height = icon.height;
	}
    }

    /**
     * Paint the icon
     * 
     * @param c
     *            the component drawing the icon
     * @param g2d
     *            the drawing context
     * @param x,y
     *            the location in <code>g2d</code> where this icon should be
     *            painted
     *            <p>
     *            Notice that if <code>g2d</code> already contains a transform,
     *            the <code>x,y</code> coordinates have to be considered with
     *            these transform.<br>
     *            For example, if the <code>g2d</code> has already a 45&deg;
     *            rotation and this icon should be painted on its origin,
     *            <code>x,y</code> coordinates should not be <code>0,0</code>
     */
    public abstract void paintIcon(Component c, Graphics2D g2d, double x, double y);

    // --------------------------------------------------------------------------
    // --------------------------------------------------------------------------
    // Painting

    /**
     * Paint a String in a Shape
     */
    public static void drawInsideTxt(Graphics2D g, Shape shape, String insideTxt, int fontSize, Color txtColor,
	    double xOffSet) {
	drawInsideTxt(g, shape, insideTxt, fontSize, Font.PLAIN, txtColor, xOffSet);
    }

    /**
     * Paint a String in a Shape
     */
    public static void drawInsideTxt(Graphics2D g, Shape shape, String insideTxt, int fontSize, int fontStyle,
	    Color txtColor, double xOffSet) {

	Font originalFont = g.getFont();
	// The font is always SansSerif, whatever font the context already has.
	Font font = new Font("SansSerif", fontStyle, fontSize);
	g.setFont(font);
	g.setColor(txtColor);

	Rectangle2D shapeBounds = shape.getBounds2D();
	double baselineY = StdSwingUtil.getBaselineForCenteredTxt(insideTxt, g, font, shapeBounds.getY(),
		shapeBounds.getMaxY());
	// xOffSet reserves room at the left and the text is centred in the rest: bounds x=0, width 20,
	// offset 4, text 10 wide gives 4 + (20 - 4 - 10) / 2 = 7.
	g.drawString(insideTxt, (float) (shapeBounds.getMinX() + xOffSet + (shapeBounds.getWidth() - xOffSet
		- g.getFontMetrics().stringWidth(insideTxt)) / 2.0), (float) baselineY);

	// Only the font is restored; the context keeps txtColor as its colour afterwards.
	g.setFont(originalFont);
    }

    /**
     * Paint the outline of this icon
     */
    public void drawBounds(Graphics2D g, double x, double y) {
	// Uses the unrounded double size, unlike getIconWidth and getIconHeight.
	g.draw(new Rectangle2D.Double(x, y, width, height));
    }

}
// --------------------------------------------------------------------------
// EOF
// --------------------------------------------------------------------------
