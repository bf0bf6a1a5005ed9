package com.obtabex.desktop.ui.table.renderer.text;

import com.obtabex.desktop.ui.table.renderer.StdJTableSubRendererParams;

import java.io.Serializable;

import javax.swing.JComponent;

/**
 * Interface for specific managing ot text component
 * 
 * @param <T>
 */
public interface StdJTextTableSubRenderer<T extends Serializable, V extends Serializable> extends Serializable {

	/**
	 * Returns the text to display for the cell described by the parameters.
	 * 
	 * @param comp
	 * @param params
	 */
	String getText(JComponent comp, StdJTableSubRendererParams<T, V> params);
}
