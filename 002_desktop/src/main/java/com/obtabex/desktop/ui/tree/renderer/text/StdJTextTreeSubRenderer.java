/*
 * Steps that compute a cell's text from its params; the adapter itself puts the result on the
 * label.
 */
package com.obtabex.desktop.ui.tree.renderer.text;

import com.obtabex.desktop.ui.tree.renderer.StdJTreeSubRendererParams;

import java.io.Serializable;

import javax.swing.JLabel;

public interface StdJTextTreeSubRenderer<T extends Serializable> extends Serializable {

    /**
     * Get the text for the tree cell.
     */
    String getText(JLabel label, StdJTreeSubRendererParams<T> params);

}
