package com.obtabex.desktop.ui.table.renderer.component;

import com.obtabex.desktop.ui.table.renderer.StdJTableSubRendererParams;

import java.awt.Component;
import java.io.Serializable;

/**
 * Interface for specific renderer that can provide entier Component.
 * 
 * @param <T>
 * @param <V>
 */
public interface StdJComponentTableSubRenderer<T extends Serializable, V extends Serializable> extends Serializable {
	/**
	 * returns Component or null if could not provide anything.
	 */
	Component getComponent(StdJTableSubRendererParams<T, V> parameters);
}
