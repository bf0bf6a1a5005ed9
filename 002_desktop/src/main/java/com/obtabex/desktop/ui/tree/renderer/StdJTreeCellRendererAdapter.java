/*
 * Renders one JTree cell by splitting the work across pluggable sub-renderers that share a column
 * descriptor. For each cell it packs the Swing arguments into a params object and asks the
 * component sub-renderer for a component. When that component is a JLabel it fills in text and
 * tooltip, then it applies background, selection and an optional custom style, in that order. Each
 * standard sub-renderer is created with a default on first use, so a setter is only needed to
 * replace one.
 */
package com.obtabex.desktop.ui.tree.renderer;

import com.obtabex.desktop.ui.tree.renderer.component.StdJComponentTreeSubRenderer;
import com.obtabex.desktop.ui.tree.renderer.component.StdJDefaultComponentTreeSubRenderer;
import com.obtabex.desktop.ui.tree.renderer.style.StdJDefaultBackgroundTreeSubRenderer;
import com.obtabex.desktop.ui.tree.renderer.style.StdJDefaultSelectionTreeSubRenderer;
import com.obtabex.desktop.ui.tree.renderer.style.StdJStyleTreeSubRenderer;
import com.obtabex.desktop.ui.tree.renderer.text.StdJDefaultTextTreeSubRenderer;
import com.obtabex.desktop.ui.tree.renderer.text.StdJDefaultTooltipTreeSubRenderer;
import com.obtabex.desktop.ui.tree.renderer.text.StdJTextTreeSubRenderer;
import com.obtabex.oneui.tree.descriptor.StdUITreeColumnDescriptor;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import lombok.Getter;
import lombok.Setter;

@Getter
public class StdJTreeCellRendererAdapter<T extends Serializable> implements TreeCellRenderer, Serializable {

    /**
     * Handed to every params object built here; the default sub-renderers read its icon, label and
     * tooltip providers.
     */
    private final StdUITreeColumnDescriptor<T> columnDescriptor;

    @Setter
    private StdJComponentTreeSubRenderer<T> componentSubRenderer;

    @Setter
    private StdJTextTreeSubRenderer<T> textSubRenderer;

    @Setter
    private StdJTextTreeSubRenderer<T> tooltipSubRenderer;

    @Setter
    private StdJStyleTreeSubRenderer<T> backgroundSubRenderer;

    @Setter
    private StdJStyleTreeSubRenderer<T> selectionSubRenderer;

    /**
     * Only style step with no default: while it is null, the custom styling step is skipped.
     */
    @Setter
    private StdJStyleTreeSubRenderer<T> customStyleSubRenderer;

    public StdJTreeCellRendererAdapter(StdUITreeColumnDescriptor<T> columnDescriptor) {
        this.columnDescriptor = columnDescriptor;
    }

    /**
     * Creates the default on first call, and again on the next call if the field was later set to
     * null; the four getters below follow the same pattern.
     */
    public StdJComponentTreeSubRenderer<T> getComponentSubRenderer() {
        if (this.componentSubRenderer == null) {
            this.componentSubRenderer = new StdJDefaultComponentTreeSubRenderer<>();
        }
        return this.componentSubRenderer;
    }

    public StdJTextTreeSubRenderer<T> getTextSubRenderer() {
        if (this.textSubRenderer == null) {
            this.textSubRenderer = new StdJDefaultTextTreeSubRenderer<>();
        }
        return this.textSubRenderer;
    }

    public StdJTextTreeSubRenderer<T> getTooltipSubRenderer() {
        if (this.tooltipSubRenderer == null) {
            this.tooltipSubRenderer = new StdJDefaultTooltipTreeSubRenderer<>();
        }
        return this.tooltipSubRenderer;
    }

    public StdJStyleTreeSubRenderer<T> getBackgroundSubRenderer() {
        if (this.backgroundSubRenderer == null) {
            this.backgroundSubRenderer = new StdJDefaultBackgroundTreeSubRenderer<>();
        }
        return this.backgroundSubRenderer;
    }

    public StdJStyleTreeSubRenderer<T> getSelectionSubRenderer() {
        if (this.selectionSubRenderer == null) {
            this.selectionSubRenderer = new StdJDefaultSelectionTreeSubRenderer<>();
        }
        return this.selectionSubRenderer;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

        // The node object from the tree is passed through as T without a check, so sub-renderers
        // receive it as is.
        StdJTreeSubRendererParams<T> params = new StdJTreeSubRendererParams<>(
                tree,
                (T) value,
                isSelected,
                expanded,
                leaf,
                hasFocus,
                row,
                this.columnDescriptor
        );

        Component comp = getComponentSubRenderer().getComponent(params);
        // A null component skips every later step and is returned to Swing unchanged.
        if (comp != null) {
            // Text and tooltip can only be set on a JLabel; other components still get the style
            // steps. A null tooltip, which the default tooltip step returns for a null value,
            // removes the tooltip.
            if (comp instanceof JLabel) {
                JLabel label = (JLabel) comp;
                String text = getTextSubRenderer().getText(label, params);
                label.setText(text);
                String tooltip = getTooltipSubRenderer().getText(label, params);
                label.setToolTipText(tooltip);
            }
            // Order matters: the striped background comes first so the selection step can
            // overwrite it on selected rows, and the custom style runs last so it can override
            // both.
            getBackgroundSubRenderer().setupStyle(comp, params);
            getSelectionSubRenderer().setupStyle(comp, params);
            if (getCustomStyleSubRenderer() != null) {
                getCustomStyleSubRenderer().setupStyle(comp, params);
            }
        }
        return comp;
    }


}
