/*
 * Shows a list of items in a scroll pane, with an optional row of extra components above it.
 * Callers register top components and the label, tooltip and icon providers first. The first
 * refreshUI call then builds the layout through init. Items, selection and value-change listeners
 * pass straight through to the wrapped list. Top components registered after the layout is built
 * are never shown.
 */
package com.obtabex.desktop.ui.list;

import com.obtabex.desktop.ui.component.StdJList;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJHorizontalPanel;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIAlignment;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.list.StdUIListPanel;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.utils.collection.StdPair;

import java.awt.GridBagConstraints;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.JScrollPane;

public class StdJListPanel<T extends Serializable> extends StdJPanel implements StdUIListPanel<T> {

	/**
	 * Top-row components in insertion order, each with its expand flag and alignment; re-adding a
	 * component replaces its settings but keeps its original position.
	 */
	private final Map<StdUIComponent, StdPair<Boolean, StdUIAlignment>> topComponents;

	private StdJPanel topPanel;

	private StdJList<T> list;

	/**
	 * Set at the end of init so that refreshUI builds the layout only once.
	 */
	private boolean isInitialized = false;

	public StdJListPanel() {
		this.topComponents = new LinkedHashMap<>();

		this.list = new StdJList<T>();
	}

	public void refreshItems(List<T> items) {
		list.refreshItems(items);
	}

	@Override
	public void setTooltipProvider(StdValueProvider<T, String> provider) {
		list.setTooltipProvider(provider);
	}

	public void setIconProvider(StdValueProvider<T, String> provider) {
		list.setIconProvider(provider);
	}

	@Override
	public void setLabelProvider(StdValueProvider<T, String> provider) {
		list.setLabelProvider(provider);
	}

	public List<T> getSelectedValues() {
		return list.getSelectedValuesList();
	}

	public T getSelectedValue() {
		return list.getSelectedValue();
	}

	/**
	 * Stacks the optional top row and the list in one grid column; y holds the next free row, so
	 * the list lands in row 1 when the top row is shown and in row 0 otherwise.
	 */
	public void init() {
		int y = 0;

		this.topPanel = new StdJPanel();

		boolean displayTopPanel = false;

		if ((topComponents != null) && !topComponents.isEmpty()) {

			StdJHorizontalPanel topActionPanel = new StdJHorizontalPanel();
			topActionPanel.setSpacing(true);

			for (Entry<StdUIComponent, StdPair<Boolean, StdUIAlignment>> componentEntry : this.topComponents
					.entrySet()) {
				StdPair<Boolean, StdUIAlignment> componentState = componentEntry.getValue();

				topActionPanel.add(componentEntry.getKey(), componentState.getE1(), componentState.getE2());
			}

			// The bottom inset of 3 separates the top row from the list.
			this.topPanel.add(topActionPanel,
					new StdJGBC(0, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL).setInsets(0, 0, 3, 0));

			displayTopPanel = true;
		}

		if (displayTopPanel) {
			this.add(this.topPanel, new StdJGBC(0, y++).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
		}

		// Vertical weight 100 gives the list all extra height, while the top row, weighted 0
		// vertically, keeps its preferred height.
		this.add(new JScrollPane(list), new StdJGBC(0, y).setWeight(100, 100).setFill(GridBagConstraints.BOTH));

		isInitialized = true;
	}

	public void addTopComponent(StdUIComponent topComponent, boolean expand, StdUIAlignment alignment) {
		this.topComponents.put(topComponent, new StdPair<>(expand, alignment));
	}

	@Override
	public void refreshUI() {

		if (!isInitialized) {
			init();
		}

		super.refreshUI();
	}

	@Override
	public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<T> listener) {
		return list.addValueChangeListener(listener);
	}
}
