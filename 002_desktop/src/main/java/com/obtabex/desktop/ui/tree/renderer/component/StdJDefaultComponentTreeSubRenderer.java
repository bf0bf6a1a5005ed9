package com.obtabex.desktop.ui.tree.renderer.component;

import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.tree.renderer.StdJTreeSubRendererParams;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Default component sub renderer for tree cells.
 * <p/>
 * Its responsibility are as follow :
 * </p>
 * <ul>
 * <li>Delegate rendering to its internal {@link DefaultTreeCellRenderer}</li>
 * <li>
 * Set component icon from column descriptor icon provider if any
 * </li>
 * </ul>
 *
 * @param <T> the type of the data inside the cell
 */
public class StdJDefaultComponentTreeSubRenderer<T extends Serializable> implements StdJComponentTreeSubRenderer<T> {

    /**
     * Swing tree cell renderer used as a delegate.
     */
    private final DefaultTreeCellRenderer defaultTreeCellRenderer = new DefaultTreeCellRenderer();

    /**
     * Get the component for the tree cell.
     */
    @Override
    public Component getComponent(StdJTreeSubRendererParams<T> params) {

        // The cast holds because DefaultTreeCellRenderer returns itself, a JLabel. That single
        // instance is reused for every cell, so any property set here carries over to the next
        // cell unless it is set again.
        JLabel comp = (JLabel) this.defaultTreeCellRenderer.getTreeCellRendererComponent(
                params.getTree(),
                params.getValue(),
                params.isSelected(),
                params.isExpanded(),
                params.isLeaf(),
                params.getRowIndex(),
                params.isHasFocus()
        );

        // Greys out the cell when the whole tree is disabled.
        comp.setEnabled(params.getTree().isEnabled());

        // Add icon to the cell if any
        if (params.getColumnDescriptor().getIconProvider() != null) {
            // The provider receives the raw value, which may be null.
            comp.setIcon(StdSwingIconFactory.getIcon(params.getColumnDescriptor().getIconProvider().apply(params.getValue())));
        }

        return comp;
    }

}
