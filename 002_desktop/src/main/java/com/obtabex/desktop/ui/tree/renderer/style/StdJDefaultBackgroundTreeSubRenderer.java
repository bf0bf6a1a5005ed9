/*
 * Stripes rows by index parity: even rows get WHITELINE and odd rows GRAYLINE, so rows 0, 1 and 2
 * come out white, gray and white.
 */
package com.obtabex.desktop.ui.tree.renderer.style;

import com.obtabex.desktop.ui.tree.renderer.StdJTreeSubRendererParams;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

public class StdJDefaultBackgroundTreeSubRenderer<T extends Serializable> implements StdJStyleTreeSubRenderer<T> {

    @Override
    public void setupStyle(Component component, StdJTreeSubRendererParams<T> params) {
        Color background = params.getRowIndex() % 2 == 0 ? WHITELINE : GRAYLINE;
        component.setBackground(background);
    }

}
