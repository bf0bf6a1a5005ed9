/*
 * Recolours selected cells with the theme's secondary background and foreground. Unselected cells
 * are left untouched and keep the background set by the previous step.
 */
package com.obtabex.desktop.ui.tree.renderer.style;

import com.obtabex.desktop.ui.theme.StdSwingColorManager;
import com.obtabex.desktop.ui.tree.renderer.StdJTreeSubRendererParams;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.tree.DefaultTreeCellRenderer;

public class StdJDefaultSelectionTreeSubRenderer<T extends Serializable> implements StdJStyleTreeSubRenderer<T> {

    @Override
    public void setupStyle(Component component, StdJTreeSubRendererParams<T> params) {
        if (params.isSelected()) {
            Color background = StdSwingColorManager.getSecondaryBackground();
            Color foreground = StdSwingColorManager.getSecondaryForeground();
            component.setBackground(background);
            component.setForeground(foreground);
            // Setting the background alone is not enough for a DefaultTreeCellRenderer, which
            // paints selected cells with its own selection colours, so those are updated as well.
            if (component instanceof DefaultTreeCellRenderer) {
                DefaultTreeCellRenderer treeCellRenderer = (DefaultTreeCellRenderer) component;
                treeCellRenderer.setBackgroundSelectionColor(background);
                treeCellRenderer.setTextSelectionColor(foreground);
            }
        }
    }

}
