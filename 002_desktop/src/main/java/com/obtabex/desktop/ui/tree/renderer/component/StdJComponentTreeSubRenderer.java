/*
 * First rendering step: turns the cell params into the Swing component that the later text and
 * style steps change.
 */
package com.obtabex.desktop.ui.tree.renderer.component;

import com.obtabex.desktop.ui.tree.renderer.StdJTreeSubRendererParams;

import java.awt.Component;
import java.io.Serializable;

public interface StdJComponentTreeSubRenderer<T extends Serializable> extends Serializable {

    /**
     * Get the component for the tree cell.
     */
    Component getComponent(StdJTreeSubRendererParams<T> params);

}
