/*
 * Stateless static helpers for the Swing layer: finding enclosing windows, centring text
 * vertically, setting anti-aliasing hints, loading and scaling images, pinning component sizes,
 * and unwrapping a UI abstraction into its Swing component.
 */
package com.obtabex.desktop.ui.util;

import com.obtabex.desktop.ui.StdJFrame;
import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.component.StdUIComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class StdSwingUtil {

	private StdSwingUtil() { }
	
	public static StdJFrame getParentFrame(Component c)
	{
		return (StdJFrame)SwingUtilities.getAncestorOfClass(StdJFrame.class, c);
	}
	
	public static Window getParentWindow(Component c)
	{
		return (Window)SwingUtilities.getAncestorOfClass(Window.class, c);
	}
	
	/**
	 * Treats yBottom as inclusive and centres the ascent-plus-descent box in that span. Example:
	 * yTop 0, yBottom 19 (20 px), ascent 12, descent 4 gives 0 + 10 - 8 + 12 = 14.
	 */
	public static double getBaselineForCenteredTxt(final String txt, final Graphics2D g, final Font font, final double yTop, final double yBottom)
	{
		LineMetrics lMetrics = font.getLineMetrics(txt, 0, txt.length(), g.getFontRenderContext());
		double ascent = lMetrics.getAscent();
		double descent = lMetrics.getDescent();
		
		return yTop+(yBottom+1 -yTop)/2 - (ascent+descent)/2 + ascent;
	}

	/**
	 * Exactly one branch runs: equal flags set the shape hint and leave text on DEFAULT, which
	 * StdSwingGraphics2DState reads back as the shape setting; differing flags set both hints
	 * explicitly.
	 */
	public static void setAntiAliasing(Graphics2D g2d, boolean text, boolean graph) {
		if(text == graph)
		{
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, graph?RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		}
		
		if(!text && graph)
		{
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		}
		
		if(text && !graph)
		{
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		}
	}

	public static Image getImage(URL url, int width, int height)
	{
		Image img = getImage(url);
		return toBufferedImage(img, width, height);
	}

	public static Image getImage(URL url)
	{
		return Toolkit.getDefaultToolkit().getImage(url);
	}
	
	/**
	 * Returns null for null input, and the same instance when it is already a BufferedImage of the
	 * requested size; otherwise paints a smoothly scaled copy into a new ARGB image.
	 */
	public static BufferedImage toBufferedImage(Image img, int width, int height)
	{
		if(img == null)
		{
			return null;
		}
		if(img instanceof BufferedImage)
		{
			BufferedImage bimage = (BufferedImage)img;
			if(bimage.getWidth() == width && bimage.getHeight()==height)
			{
				return bimage;
			}
		}
		BufferedImage bimage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D bGr = bimage.createGraphics();
		// ImageIcon loads the scaled image fully before it is painted, since Toolkit and scaled
		// images may still be loading.
		new ImageIcon(img.getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH)).paintIcon(null, bGr, 0, 0);
		bGr.dispose();
		
		return bimage;
	}

	/**
	 * Pins minimum and maximum width while keeping their heights, so layouts that honour these
	 * limits cannot change the width.
	 */
	public static void setComponentWidth(Component c, int width)
	{	
		c.setMinimumSize(new Dimension(width, c.getMinimumSize().height));
		c.setMaximumSize(new Dimension(width, c.getMaximumSize().height));
	}


	public static void setComponentHeight(Component c, int height)
	{
		c.setMinimumSize(new Dimension(c.getMinimumSize().width,height));
		c.setMaximumSize(new Dimension(c.getMaximumSize().width,height));
	}

	public static void setComponentSize(Component c, int size)
	{
		setComponentSize(c, size, size);
	}

	/**
	 * Sets current, minimum, maximum and preferred size alike, so whichever limit a layout reads,
	 * it gets w by h.
	 */
	public static void setComponentSize(Component c, int w, int h)
	{
		c.setSize(w, h);
		c.setMinimumSize(new Dimension(w, h));
		c.setMaximumSize(new Dimension(w, h));
		c.setPreferredSize(new Dimension(w, h));
	}

	/**
	 * A proxy is unwrapped once through getInstance; the result is returned only if it is an AWT
	 * Component, otherwise null.
	 */
	public static Component getComponent(StdUIComponent component) {
		if (component instanceof StdUIProxy<?>) {
			StdUIProxy<?> componentProxy = (StdUIProxy<?>) component;
			component = (StdUIComponent) componentProxy.getInstance();
		}
		if (component instanceof Component) {
			Component swingComponent = (Component) component;
			return swingComponent;
		}
		return null;
	}
}
