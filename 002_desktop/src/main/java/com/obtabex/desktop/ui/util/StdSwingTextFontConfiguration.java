/*
 * Holds a mutable text style: colour, font family name, point size, bold, italic and an underline
 * flag. Setters return this for chaining; configureGraphics builds an AWT Font from the fields and
 * applies it together with the colour. configureGraphicsWithReturn first captures the Graphics'
 * current font and colour so the caller can restore them later. Underline is carried as data only:
 * it is compared, hashed, copied and printed but not applied to a Graphics here.
 */
package com.obtabex.desktop.ui.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Objects;

public class StdSwingTextFontConfiguration {
	
	private Color color = Color.BLACK;
	private String font = Font.SANS_SERIF;
	private int size = 12;
	private boolean bold = false;
	private boolean italic = false;
	private boolean underlined = false;

	public StdSwingTextFontConfiguration() {}

	public StdSwingTextFontConfiguration(StdSwingTextFontConfiguration src){
		copy(src);
	}

	public StdSwingTextFontConfiguration(Color color, String font, boolean bold, boolean italic, int size){
		this.color = color;
		this.font = font;
		this.bold = bold;
		this.italic = italic;
		this.size = size;
	}

	/**
	 * Takes name, style and size from the Font; underline keeps its default of false.
	 */
	public StdSwingTextFontConfiguration(Color color, Font font){
		this.color = color;
		this.font = font.getName();
		this.bold = font.isBold();
		this.italic = font.isItalic();
		this.size = font.getSize();
	}

	public String getFontName(){
		return font;
	}

	public int getFontSize(){
		return size;
	}

	public StdSwingTextFontConfiguration setFontSize(int size){
		this.size = size;
		return this;
	}

	public boolean isFontBold(){
		return bold;
	}

	public StdSwingTextFontConfiguration setFontBold(boolean bold){
		this.bold = bold;
		return this;
	}
	
	public boolean isFontItalic(){
		return italic;
	}
	
	public StdSwingTextFontConfiguration setFontItalic(boolean italic){
		this.italic = italic;
		return this;
	}

	public StdSwingTextFontConfiguration setFont(String font, int size, boolean bold, boolean italic){
		this.font = font;
		this.size = size;
		this.bold = bold;
		this.italic = italic;
		return this;
	}

	/**
	 * Adds the AWT style bits, so bold plus italic gives Font.BOLD + Font.ITALIC = 3, and neither
	 * gives Font.PLAIN, 0.
	 */
	public int getFontStyle(){
		int style = 0;
		if(bold){
			style = style + Font.BOLD;
		}
		if(italic){
			style = style + Font.ITALIC;
		}
		return style;
	}

	public StdSwingTextFontConfiguration setColor(Color color){
		this.color = color;
		return this;
	}

	public Color getColor(){
		return this.color;
	}

	public StdSwingTextFontConfiguration setUnderline(boolean underline){
		this.underlined = underline;
		return this;
	}

	public boolean isUnderlined(){
		return this.underlined;
	}

	/**
	 * Returns the previous state, not this; passing it to configureGraphics later undoes the
	 * change.
	 */
	public StdSwingTextFontConfiguration configureGraphicsWithReturn(Graphics g){
		StdSwingTextFontConfiguration old = getConfig(g);
		configureGraphics(g);

		return old;
	}

	/**
	 * Graphics has no underline state, so the snapshot leaves underlined at its default of false.
	 */
	private StdSwingTextFontConfiguration getConfig(Graphics g) {
		StdSwingTextFontConfiguration old = new StdSwingTextFontConfiguration();
		old.setColor(g.getColor());
		old.setFont(g.getFont().getName(), g.getFont().getSize(), g.getFont().isBold(), g.getFont().isItalic());
		return old;
	}

	public void configureGraphics(Graphics g){
		g.setFont(new Font(font, getFontStyle(), size));
		g.setColor(color);
	}

	public void copy(StdSwingTextFontConfiguration src) {
		this.color = src.color;
		this.font = src.font;
		this.bold = src.bold;
		this.italic = src.italic;
		this.size = src.size;		
		this.underlined = src.underlined;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null){
			return false;
		}
		if(!(obj instanceof StdSwingTextFontConfiguration)){
			return false;
		}
		StdSwingTextFontConfiguration src = (StdSwingTextFontConfiguration)obj;
		// All six fields take part, the same set hashCode uses, so configurations differing only
		// in underline are not equal.
		return this.color.equals(src.color) && this.font.equals(src.font) &&
				this.bold == src.bold && this.italic == src.italic && this.size == src.size && 
				this.underlined == src.underlined;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(this.color, this.font,this.bold,this.italic, this.size, this.underlined);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(font);
		sb.append(" ");
		sb.append(color.toString());
		sb.append(" ");
		sb.append(String.valueOf(size));
	
		if(bold){
			sb.append(" bold");
		}
		if(italic){
			sb.append(" italic");
		}
		if(underlined){
			sb.append(" underlined");
		}
		return sb.toString();
	}
	
	
}
