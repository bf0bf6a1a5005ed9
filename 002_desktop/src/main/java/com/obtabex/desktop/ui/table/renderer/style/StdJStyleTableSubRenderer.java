package com.obtabex.desktop.ui.table.renderer.style;

import com.obtabex.desktop.ui.table.renderer.StdJTableSubRendererParams;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

/**
 * Interface for specific managing style of a sub component
 * 
 * @param <T>
 */
public interface StdJStyleTableSubRenderer<T extends Serializable, V extends Serializable>  extends Serializable {
	/**
	 * WHITELINE is the base color the default background renderer stripes when no background style
	 * is provided.
	 */
	public static final Color WHITELINE = Color.WHITE;
	public static final Color GRAYLINE = new Color(238, 238, 238);

	/**
	 * Manage style of any component managed by sub renderer.
	 * 
	 * @param component
	 * @param parameters
	 */
	void setupStyle(Component component, StdJTableSubRendererParams<T, V> parameters);
}
