package com.obtabex.desktop.ui.tree.renderer.text;

import com.obtabex.desktop.ui.tree.renderer.StdJTreeSubRendererParams;

import java.io.Serializable;

import javax.swing.JLabel;

/**
 * Default text sub renderer for tree cells.
 * <p/>
 * Its responsibility are as follow :
 * </p>
 * <ul>
 * <li>
 * Set component text from column descriptor label provider if any, otherwise from the value itself
 * </li>
 * <li>Replace line breaks and tabs with spaces</li>
 * </ul>
 *
 * @param <T> the type of the data inside the cell
 */
public class StdJDefaultTextTreeSubRenderer<T extends Serializable> implements StdJTextTreeSubRenderer<T> {

    /**
     * Get the text for the tree cell.
     */
    @Override
    public String getText(JLabel label, StdJTreeSubRendererParams<T> params) {
        String text;

        T value = params.getValue();
        if (value == null) {
            // A null value renders as empty text, never as null.
            text = "";
        } else {
            if (params.getColumnDescriptor().getLabelProvider() != null) {
                // The provider result goes through formatText, so it must not be null.
                text = params.getColumnDescriptor().getLabelProvider().apply(value);
            } else {
                text = value.toString();
            }
        }

        text = formatText(text);

        return text;
    }

    protected String formatText(String text) {
        // Keeps the cell on one line: "a\nb\tc" becomes "a b c".
        text = text.replace("\n", " ");
        text = text.replace("\t", " ");
        return text;
    }

}
