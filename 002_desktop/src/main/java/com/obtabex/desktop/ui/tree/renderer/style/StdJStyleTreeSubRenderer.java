/*
 * Steps that restyle the cell component in place, plus the two row colours used for alternating
 * stripes.
 */
package com.obtabex.desktop.ui.tree.renderer.style;

import com.obtabex.desktop.ui.tree.renderer.StdJTreeSubRendererParams;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

public interface StdJStyleTreeSubRenderer<T extends Serializable> extends Serializable {

    Color WHITELINE = Color.WHITE;
    Color GRAYLINE = new Color(238, 238, 238);

    void setupStyle(Component component, StdJTreeSubRendererParams<T> params);

}
