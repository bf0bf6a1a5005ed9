/*
 * Contract for a table panel over rows of type T. Columns come from a callback that fills a list,
 * rows come from a data provider, and callers can listen to selection, attach actions, and place
 * components above or below the table. It also covers an edit mode in which edited items are
 * tracked, flushed and committed, where commit can fail on form validation. Export writes the
 * table to a named format and file.
 */
package com.obtabex.oneui.table;

import com.obtabex.oneui.action.StdUIActionDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIAlignment;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.form.validation.StdUIFormValidationException;
import com.obtabex.oneui.panel.StdUIPanel;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.spring.util.StdListenerRegistration;

import java.io.Serializable;
import java.util.List;
import java.util.function.Consumer;

public interface StdUITablePanel<T extends Serializable> extends StdUIPanel {

	String BEAN_NAME = "uiTablePanel";

	/**
	 * The callback receives a list to fill with column descriptors instead of returning one.
	 */
	void setColumnDescriptorsSupplier(Consumer<List<StdUITableColumnDescriptor<T, ?>>> supplier);

	void setDataProvider(StdUIDataProvider<T> dataProvider);

	void setRows(int rows);

	StdListenerRegistration addTableSelectionListener(StdUITableSelectionListener<T> listener);

	void addAction(StdUIActionDescriptor<T, StdUITablePanel<T>> action);

	/**
	 * The top and footer defaults both use middle alignment.
	 */
	default void addTopComponent(final StdUIComponent topComponent, final boolean expand) {
		addTopComponent(topComponent, expand, StdUIAlignment.MIDDLE);
	}

	void addTopComponent(final StdUIComponent topComponent, final boolean expand, final StdUIAlignment alignment);

	default void addFooterComponent(final StdUIComponent footerComponent, final boolean expand) {
		addFooterComponent(footerComponent, expand, StdUIAlignment.MIDDLE);
	}

	void addFooterComponent(final StdUIComponent footerComponent, final boolean expand,
			final StdUIAlignment alignment);

	StdUIDataProvider<T> getDataProvider();

	List<T> getSelectedItems();

	void setSelectedItems(List<T> selectedItems);

	StdUIComponent getTable();

	void startEdition(boolean startEdition);

	void endEdition();

	void flushEdition();

	void clearColumns();

	List<T> getEditedItems();

	void clearEditedItems();

	void export(String format, String fileName);

	List<T> commit() throws StdUIFormValidationException;

}
