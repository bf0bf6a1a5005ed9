/*
 * Picks the tooltip text: none for a null value, otherwise the descriptor's tooltip provider if
 * set, otherwise the label text from the default text step with line breaks and tabs turned into
 * spaces. Provider output is returned unformatted.
 */
package com.obtabex.desktop.ui.tree.renderer.text;

import com.obtabex.desktop.ui.tree.renderer.StdJTreeSubRendererParams;

import java.io.Serializable;

import javax.swing.JLabel;

public class StdJDefaultTooltipTreeSubRenderer<T extends Serializable> extends StdJDefaultTextTreeSubRenderer<T> {

    @Override
    public String getText(JLabel label, StdJTreeSubRendererParams<T> params) {
        T value = params.getValue();
        if (value == null) {
            return null;
        }
        if (params.getColumnDescriptor().getTooltipProvider() != null) {
            return params.getColumnDescriptor().getTooltipProvider().apply(value);
        } else {
            return super.getText(label, params);
        }
    }
}
