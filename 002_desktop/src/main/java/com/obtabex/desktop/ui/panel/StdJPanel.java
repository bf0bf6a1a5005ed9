/*
 * Swing panel with a GridBagLayout by default that accepts framework components. It resolves them
 * to Swing components, adds them filling the whole grid, and passes enable state and size settings
 * through.
 */
package com.obtabex.desktop.ui.panel;

import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.panel.StdUIPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class StdJPanel extends JPanel implements StdUIPanel {

    public StdJPanel() {
        super(new GridBagLayout());
    }

    public StdJPanel(LayoutManager layout) {
        super(layout);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Enable state reaches direct children only; nested StdJPanel children pass it on in turn.
        Component[] components = getComponents();

        for (Component component : components) {
            component.setEnabled(enabled);
        }
    }

    @Override
    public void refreshUI() {
        this.revalidate();
        this.repaint();
    }

    public void add(StdUIComponent component) {
        Component swingComponent = StdSwingUtil.getComponent(component);

        if (swingComponent != null) {
            // Each call uses cell (0,0) with full weight, so the child fills the panel; components
            // that resolve to null are ignored.
            add(swingComponent, new StdJGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
        }
    }

    public boolean remove(StdUIComponent component) {
        Component swingComponent = StdSwingUtil.getComponent(component);

        if (swingComponent != null) {
            int oldComponentCount = getComponentCount();

            remove(swingComponent);

            // Returns true only when the component was actually a child, detected by the child
            // count dropping.
            return (getComponentCount() < oldComponentCount);
        }

        return false;
    }

    public void setWidthFull() {

        // No-op

    }

    public void setWidth(Integer width) {
        StdSwingUtil.setComponentWidth(this, width);
    }

    public void setHeightFull() {

        // No-op

    }

    public void setHeight(Integer height) {
        StdSwingUtil.setComponentHeight(this, height);
    }
}
