/*
 * Snapshots a Graphics2D's background, font, paint, stroke and anti-aliasing flags when
 * constructed, so configure can put them back after drawing code has changed them.
 */
package com.obtabex.desktop.ui.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Stroke;

public class StdSwingGraphics2DState {

	Color backgroung;
	Font font;
	Paint paint;
	Stroke stroke;
	boolean pictureAntiAliasing;
	boolean textAntiAliasing;
	
	public StdSwingGraphics2DState(Graphics2D g) 
	{
		this.backgroung = g.getBackground();
		this.font = g.getFont();
		this.paint = g.getPaint();
		this.stroke = g.getStroke();
		this.pictureAntiAliasing = RenderingHints.VALUE_ANTIALIAS_ON.equals(g.getRenderingHint(RenderingHints.KEY_ANTIALIASING)); 
		
		// A text hint of DEFAULT follows the shape setting, matching StdSwingUtil.setAntiAliasing,
		// which writes DEFAULT when both flags are equal.
		Object txtAA = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
		if(RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT.equals(txtAA))
		{
			this.textAntiAliasing = pictureAntiAliasing; 
		}
		else
		{
			this.textAntiAliasing = RenderingHints.VALUE_TEXT_ANTIALIAS_ON.equals(txtAA);
		}
	}
	
	public void configure(Graphics2D g) {
		g.setBackground(backgroung);
		g.setFont(font);
		g.setPaint(paint);
		g.setStroke(stroke);
		StdSwingUtil.setAntiAliasing(g, textAntiAliasing, pictureAntiAliasing);
	}

}
