package com.obtabex.desktop.ui.image;

import com.obtabex.desktop.ui.util.StdSwingTextFontConfiguration;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * {@link Icon} to render text.<br>
 * The size of the Icon is based on the text drawn.
 * 
 */
public class StdSwingTxtIcon extends StdSwingAbstractTxtIcon
{
	/** If the dimension needs a refresh */
	private boolean needRefreshBound = true;

	/** Minimum width used by this {@link Icon} */
	private int minWidth = 0;

	/** Minimum height used by this {@link Icon} */
	private int minHeight = 0;

	/**
	 * Alread have a @ {@link Graphics2D} to compute font size and width (for
	 * speed purpose)
	 */
	protected Graphics2D tmpGraphics = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB).createGraphics();

	/**
	 * Constructor
	 * 
	 * @param txt
	 *            the drawn text
	 */
	public StdSwingTxtIcon(String txt) {
		// Minimum size defaults to 18 x 18; longer text makes the icon wider.
		this(txt, DEFAULT_SMALL_SIZE, DEFAULT_SMALL_SIZE);
	}

	/**
	 * Constructor
	 * 
	 * @param txt
	 *            the drawn text
	 * @param minWidth
	 *            the minimum width of the icon
	 * @param minHeight
	 *            the minimum minHeight of the icon
	 */
	public StdSwingTxtIcon(String txt, int minWidth, int minHeight) {
		super(txt);
		this.minWidth = minWidth;
		this.minHeight = minHeight;
	}

	/**
	 * Copy constructor.<br>
	 * The {@link Graphics2D} is shared by the copies.
	 */
	public StdSwingTxtIcon(StdSwingTxtIcon copy) {
		this(copy.txt, copy.minWidth, copy.minHeight);
		// The configuration object is shared with the source, not copied.
		config = copy.getConfig();
		// the size is not copied, so it has to be computed again
		needRefreshBound = true;
		// Both icons use the same measuring Graphics2D; the one created for this icon by the field
		// initializer is discarded.
		tmpGraphics = copy.tmpGraphics;
	}

	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------
	// Util

	/**
	 * Compute the dimenssion used by this {@link StdSwingTxtIcon}
	 */
	private void computeDimension() {
		if (!needRefreshBound) {
			return;
		}
		needRefreshBound = false;

		// This also replaces the font that paintIcon draws with, since it is the same field.
		tmpFont = new Font(getFontName(), getFontStyle(), getFontSize());

		// compute the bounds of the text for theese fonttytle
		int txtWidth = tmpGraphics.getFontMetrics(tmpFont).stringWidth(txt);
		// Width is the larger of the text advance and the minimum: text 14 wide with a minimum of
		// 18 gives 18.
		setIconWidth(Math.max(txtWidth, minWidth));
		int txtHeight = (int) tmpFont.getLineMetrics(txt, 0, txt.length(), tmpGraphics.getFontRenderContext())
				.getHeight();
		setIconHeight(Math.max(txtHeight, minHeight));
	}

	/**
	 * Set the minimum size of this icon
	 */
	public void setMinimumSize(int w, int h) {
		// The refresh flag is set here, so a new minimum takes effect on the next size query.
		this.minWidth = w;
		this.minHeight = h;
		needRefreshBound = true;
	}

	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------
	// Call when we reset the font or the text

	/** Set the {@link StdSwingTextFontConfiguration} */
	@Override
	public void setConfig(StdSwingTextFontConfiguration cfg) {
		super.setConfig(cfg);
		needRefreshBound = true;
	}

	/**
	 * Set the text drawn by this icon
	 */
	@Override
	public void setText(String txt) {
		super.setText(txt);
		needRefreshBound = true;
	}

	// ----------------------------------------------------------------------------
	// ----------------------------------------------------------------------------
	// Compute the size of the text icon

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getIconHeight() {
		// Size is computed lazily on the first size query, and again after setText or setConfig.
		computeDimension();
		return super.getIconHeight();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getIconWidth() {
		computeDimension();
		return super.getIconWidth();
	}
}
// ------------------------------------------------------------------------------
// EOF
// ------------------------------------------------------------------------------
