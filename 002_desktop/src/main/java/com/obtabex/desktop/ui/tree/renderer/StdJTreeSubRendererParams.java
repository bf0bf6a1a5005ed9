/*
 * Read-only bundle (getters only) of the arguments Swing passes to a tree cell renderer, plus the
 * column descriptor, built once per cell and handed to each sub-renderer.
 */
package com.obtabex.desktop.ui.tree.renderer;

import com.obtabex.oneui.tree.descriptor.StdUITreeColumnDescriptor;

import java.io.Serializable;

import javax.swing.JTree;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class StdJTreeSubRendererParams<T extends Serializable> {

    private JTree tree;
    private T value;
    private boolean isSelected;
    private boolean isExpanded;
    private boolean isLeaf;
    private boolean hasFocus;
    private int rowIndex;
    private StdUITreeColumnDescriptor<T> columnDescriptor;

}
