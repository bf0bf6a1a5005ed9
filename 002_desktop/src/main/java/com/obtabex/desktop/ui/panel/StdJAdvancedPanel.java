/*
 * Base for panels that lay their children out in an inner grid panel. refreshUI places that panel
 * either directly or inside a scroll pane that scrolls only vertically. Subclasses add children to
 * the inner panel and record each one's constraints in componentMap, whose insertion order lets
 * them rebuild the layout.
 */
package com.obtabex.desktop.ui.panel;

import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIAlignment;
import com.obtabex.oneui.panel.StdUIAdvancedPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

public abstract class StdJAdvancedPanel extends StdJPanel implements StdUIAdvancedPanel {

	/**
	 * Maps each child to the constraints it was added with, in insertion order.
	 */
	@Getter(value = AccessLevel.PROTECTED)
	private final Map<Component, StdJGBC> componentMap;

	@Setter(value = AccessLevel.PUBLIC)
	protected boolean isSpacing = false;

	private boolean isScrollable;

	protected StdJPanel panel;

	protected StdJAdvancedPanel() {
		this.componentMap = new LinkedHashMap<>();

		this.panel = new StdJPanel();

		// Builds the initial wrapper without scrolling; setScrollable rebuilds it.
		refreshUI();
	}

	public void setScrollable(boolean scrollable) {
		this.isScrollable = scrollable;

		refreshUI();
	}

	@Override
	public void refreshUI() {

		// super.removeAll clears only this outer wrapper, while the overridden removeAll empties
		// the inner panel instead.
		super.removeAll();

		StdJGBC gbc = new StdJGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH);

		if (this.isScrollable) {
			// Only a vertical scroll bar can appear.
			JScrollPane scrollPane = new JScrollPane(this.panel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setBorder(BorderFactory.createEmptyBorder());

			super.add(scrollPane, gbc);
		} else {
			super.add(this.panel, gbc);
		}

		revalidate();
		repaint();
	}

	@Override
	public void add(StdUIComponent component) {
		this.add(component, false, StdUIAlignment.MIDDLE);
	}

	@Override
	public void removeAll() {
		this.panel.removeAll();
		this.componentMap.clear();
	}

	@Override
	public boolean remove(StdUIComponent component) {
		Component swingComponent = StdSwingUtil.getComponent(component);

		boolean isOK = this.panel.remove((StdUIComponent) swingComponent);
		this.componentMap.remove(swingComponent);
		return isOK;
	}

	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);

		// The null check covers calls made during superclass construction, before panel is
		// assigned.
		if (this.panel != null) {
			this.panel.setBackground(bg);
		}
	}
}
