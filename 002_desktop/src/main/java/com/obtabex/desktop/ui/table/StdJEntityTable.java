/*
 * Shows entities from a data provider in a Swing table whose rows the model fetches lazily in
 * blocks, with renderers, editors, header text and widths taken from column descriptors that a
 * subclass supplies in setupColumns. Construction calls init, which fills the descriptor list,
 * builds the model over that same list, installs the header renderer, fixes widths, turns the
 * footer row on or off and binds the clipboard shortcuts. Pasted or registered edits go into a set
 * of edited entities that commit validates, recording per-cell errors and throwing when any field
 * fails. Pending selections wait in a list until a fetch brings their entities into the provider,
 * and refreshUI reloads the data, restores selected rows by index and drops edits.
 */
package com.obtabex.desktop.ui.table;

import com.obtabex.desktop.ui.table.editor.StdJTableCellEditor;
import com.obtabex.desktop.ui.table.renderer.StdJTableCellRendererAdapter;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.StdUIUtil;
import com.obtabex.oneui.button.StdUIButtonShortcut;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.form.validation.StdUIFieldValidationResult;
import com.obtabex.oneui.form.validation.StdUIFormValidationException;
import com.obtabex.oneui.table.StdUITableSelectionEvent;
import com.obtabex.oneui.table.StdUITableSelectionListener;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.utils.collection.StdPair;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdMimeType;
import com.obtabex.utils.xml.HtmlTableUtilities;
import com.obtabex.utils.xml.StdHtmlTableHandler;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import lombok.AccessLevel;
import lombok.Getter;

/**
 * JTable implementation based on a {@link StdUIDataProvider}
 *
 * <b>Example :</b>
 *
 * <pre>
 * // Create a dataProvider
 * StdUIDataProvider<User> dataProvider = new StdUIDataProvider<User>()
 *
 *  {
 *
 *  private static final long serialVersionUID = -151420896067991302L;
 *
 *  &#64;Override
 *  public Stream<User> fetch(StdQueryDTO query) throws Exception
 *  {
 *  return userRepository.findAll().stream();
 *  }
 *
 *  &#64;Override
 *  public void refreshItem(User item) throws Exception {}
 *
 *  &#64;Override
 *  public void refreshAll() throws Exception {}
 *
 *  &#64;Override
 *  public int getSize()
 *  {
 *  return (int) userRepository.count();
 *  }
 *
 * };
 *
 *
 * // Create a table
 * StdJEntityTable<User> table = new StdJEntityTable<User>(dataProvider)
 *
 *  {
 *
 *  &#64;Override
 *  protected void setupColumns(List<StdUITableColumnDescriptor<User, ?>> columnList)
 *  {
 *  columnList.add(StdUITableColumnDescriptor.of(User::getLogin, StdSortConstraint.ASC, User::setLogin, true).withLogger(logger));
 *  columnList.add(StdUITableColumnDescriptor.of(User::getFirstName, null, User::setFirstName, true).withLogger(logger));
 *  columnList.add(StdUITableColumnDescriptor.of(User::getLastName, null, User::setLastName, true).withLogger(logger));
 *  columnList.add(StdUITableColumnDescriptor.of(User::getEmail, null, User::setEmail, true).withLogger(logger));
 * }
 *
 * };
 *
 *
 * // Enroll this table in a on demand scroller
 * JScrollPane scrollpane = new JScrollPane(table);
 * scrollPane.setColumnHeader(new JViewport());
 * scrollPane.setRowHeaderView(StdJTableOnDemand.of(table));
 *
 * </pre>
 */
public abstract class StdJEntityTable<T extends Serializable> extends JTable implements StdUIComponent {

    /**
     * The logger
     */
    private static final StdLogger logger = StdLogger.get(StdJEntityTable.class);

    /**
     * Contains all column constraints
     */
    @Getter
    private List<StdUITableColumnDescriptor<T, ?>> columnDescriptors;

    /**
     * The data provider
     */
    @Getter
    private final StdUIDataProvider<T> dataProvider;

    /**
     * The table model
     */
    @Getter(AccessLevel.PACKAGE)
    private StdJEntityTableModel<T> tableModel;

    /**
     * Renderer per model column index, built on first use by getRenderer and emptied by
     * resetColumns because the indexes may then map to other descriptors.
     */
    private final Map<Integer, StdJTableCellRendererAdapter> columnRenderers;

    /**
     * Editor per model column index, built on first use by getEditor and emptied by resetColumns.
     */
    private final Map<Integer, StdJTableCellEditor<T, ?>> columnEditors;

    /**
     * Errors keyed by row and then column; commit stores them at view indexes, and
     * clearEditedItems empties the map together with the edits.
     */
    private final Map<Integer, Map<Integer, StdUIFieldValidationResult>> editorErrorMap;

    /**
     * Gates the paste and copy actions and the model's isCellEditable; false until setEditable
     * turns it on.
     */
    @Getter
    private boolean isEditable;

    /**
     * Defaults to true; only setEditable changes it, and it is read through the generated getter.
     */
    @Getter
    private boolean isEditableWithDoubleClick;

    /**
     * A set, so an entity edited in several cells is held once; this relies on the equals and
     * hashCode of T.
     */
    private final Set<T> editedItems;

    /**
     * Entities waiting to be selected; an entry stays until the provider returns an index for it,
     * which setupSelectedItems checks after every lazy fetch.
     */
    private final List<T> itemsToSelect;

    /**
     * Standard constructor
     *
     * @param dataProvider the data provider that will fetch entities
     */
    protected StdJEntityTable(StdUIDataProvider<T> dataProvider)
    {
        this.dataProvider = dataProvider;
        this.columnDescriptors = new ArrayList<>();
        this.columnRenderers = new HashMap<>();
        this.columnEditors = new HashMap<>();
        this.isEditable = false;
        this.isEditableWithDoubleClick = true;
        this.editedItems = new HashSet<>();
        this.itemsToSelect = new LinkedList<>();
        this.editorErrorMap = new HashMap<>();
        // init runs last because it calls setupColumns and builds the model, and both need the
        // collections above. Since this happens inside the superclass constructor, an override of
        // setupColumns runs before the subclass's own field initializers.
        init();
    }

    /**
     * Initialization of this object
     */
    protected void init()
    {
        // setup selection mode
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // setup columns
        columnDescriptors.clear();
        // The list is filled in place and the model keeps a reference to this same list, so the
        // order of descriptors here fixes the model column indexes.
        setupColumns(columnDescriptors);

        // setup rendering
        tableModel = new StdJEntityTableModel<T>(this);
        // With JTable's default automatic column creation, setModel rebuilds the column model from
        // the new model, so the width loop below finds one column per descriptor.
        setModel(tableModel);

        // setup header tooltip
        final JTableHeader tableHeader = getTableHeader();
        // The old default renderer is captured before it is replaced so the lambda can delegate to
        // it; fetching it inside the lambda would return the lambda itself and recurse.
        final TableCellRenderer defaultTableHeaderRenderer = tableHeader.getDefaultRenderer();
        tableHeader.setDefaultRenderer((table, value, isSelected, hasFocus, row, column) -> {
            // The view column index changes when the user drags columns, so it is converted to a
            // model index to pick the right descriptor.
            int modelColum = convertColumnIndexToModel(column);
            StdUITableColumnDescriptor<T, ?> columnDescriptor = columnDescriptors.get(modelColum);

            // The cast requires the default header renderer to return a JLabel; only its font,
            // tooltip and text are then changed.
            JLabel headerLabel = (JLabel) defaultTableHeaderRenderer.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
            headerLabel.setFont(getFont().deriveFont(Font.BOLD));
            headerLabel.setToolTipText(columnDescriptor.getHeaderTooltip());
            // The header text is the message for the descriptor's header key and replaces the
            // value passed in, which is the model's column name.
            headerLabel.setText(StdSpringUtil.getMessage(columnDescriptor.getHeaderKey()));
            return headerLabel;
        });

        // manage column width
        for (StdUITableColumnDescriptor<T, ?> columnDescriptor : columnDescriptors)
        {
            // A null width leaves the column resizable. A width of 80 sets both minimum and
            // maximum to 80, pinning the column at that size.
            Integer columnWidth = columnDescriptor.getWidth();
            if (columnWidth != null)
            {
                // findColumn returns a model index, which equals the column model index here
                // because setModel has just created the columns in model order. A name missing
                // from the descriptors gives -1.
                TableColumn column = getColumnModel().getColumn(tableModel.findColumn(columnDescriptor.getName()));
                column.setMaxWidth(columnWidth);
                column.setMinWidth(columnWidth);
            }
        }

        // setup table footer
        setupTableFooter();

        // setup shortcuts
        setupCopyPasteShortcuts();
    }

    /**
     * Customized ctrl+c/v.
     */
    private void setupCopyPasteShortcuts()
    {
        // paste shortcut
        String shortcutPaste = StdUIButtonShortcut.CTRL_V.getSwingKey();
        // Bound for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT so the shortcut also fires while focus is
        // in a child component such as an active cell editor; the same string is the key stroke
        // spec and the action key.
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(shortcutPaste), shortcutPaste);
        getActionMap().put(shortcutPaste, new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Runs only in edit mode and only when a cell is selected, since both getters
                // return -1 when nothing is selected.
                if (isEditable && getSelectedRow() >= 0 && getSelectedColumn() >= 0)
                {
                    // A parse failure yields an empty list, so the loops below write nothing.
                    ArrayList<ArrayList<String>> clipboard = convertFromExcelClipBoard();
                    // The first entries of the selected rows and columns are the lowest indexes,
                    // so the paste starts at the top-left selected cell.
                    StdPair<Integer, Integer> root = new StdPair<Integer, Integer>(getSelectedRows()[0],
                            getSelectedColumns()[0]);

                    // Process and setup
                    int clipboardRow = 0;
                    int clipboardColumn = 0;
                    for (ArrayList<String> row : clipboard)
                    {
                        for (String stringValue : row)
                        {
                            // Example: with the anchor at (3,1), a 2x2 clipboard fills (3,1),
                            // (3,2), (4,1) and (4,2). Cells past the table edge or not editable
                            // are skipped, but the counters still advance, so the clipboard's
                            // layout is kept.
                            int tableRow = root.getE1() + clipboardRow;
                            int tableColumn = root.getE2() + clipboardColumn;

                            if (tableRow < getRowCount() && tableColumn < getColumnCount()
                                    && isCellEditable(tableRow, tableColumn))
                            {
                                // Each cell fails on its own: a bad value shows a notification and
                                // the loop goes on, so several bad cells give several
                                // notifications.
                                try
                                {
                                    // Selection indexes are view indexes, while the model and
                                    // descriptors use model indexes.
                                    int tableModelRow = convertRowIndexToModel(tableRow);
                                    int tableModelColum = convertColumnIndexToModel(tableColumn);

                                    // format string to object
                                    Object val = columnDescriptors.get(tableModelColum).getStringToValueFunction()
                                            .apply(tableModel.getEntity(tableModelRow), stringValue);


                                    // set value
                                    tableModel.setValueAt(val, tableModelRow, tableModelColum);

                                    // register edit
                                    editedItems.add(tableModel.getEntity(tableModelRow));

                                    // fire update
                                    tableModel.fireTableCellUpdated(tableModelRow, tableModelColum);
                                } catch (Exception exp)
                                {
                                    // Do nothing and notify user
                                    StdUINotificationManager.showErrorNotification(StdSpringUtil.getMessage("PASTE_ERROR"));
                                }
                            }
                            clipboardColumn++;
                        }
                        // Reset for each clipboard row, so every row starts again at the anchor
                        // column.
                        clipboardColumn = 0;
                        clipboardRow++;
                    }
                }
            }
        });

        // COPY
        String shortcutCopy = StdUIButtonShortcut.CTRL_C.getSwingKey();
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(shortcutCopy), shortcutCopy);
        getActionMap().put(shortcutCopy, new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Copy is also limited to edit mode.
                if (isEditable)
                {
                    // Builds a grid of selected rows by selected columns in view order and puts it
                    // on the clipboard as an HTML table.
                    List<List<String>> clipboardData = getSelectedValuesForClipBoard();

                    // Copy the selection as an HTML table
                    StdUIUtil.copyToClipboard(formatToHTML(clipboardData), StdMimeType.TEXT, StdMimeType.HTML);
                }
            }
        });
    }

    /**
     * Cell values come from formatObjectToString, which never returns null. "&" is replaced first
     * so the entities added for "<" and ">" are not escaped a second time. Example: a<b&c becomes
     * a&lt;b&amp;c.
     */
    private String formatToHTML(List<List<String>> data)
    {
        StringBuilder html = new StringBuilder("<html><body><table><tbody>");
        for (List<String> row : data)
        {
            html.append("<tr>");
            for (String val : row)
            {
                // escape markup characters of the cell value
                String escapedVal = val.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                html.append("<td>").append(escapedVal).append("</td>");
            }
            html.append("</tr>");
        }
        html.append("</tbody></table></body></html>");
        return html.toString();
    }

    /**
     * Joins cells with commas after escapeSpecialCharacters and rows with "\n". Example: the row
     * ["a,b", "c"] becomes "a,b" in quotes followed by ,c.
     */
    private String formatDataAsCSV(List<List<String>> data)
    {
        List<String> csvRows = new ArrayList<>();

        for (List<String> row : data)
        {
            // Join the elements of the current row with a comma delimiter
            String rowString = row.stream()
                    .map(this::escapeSpecialCharacters)
                    .collect(Collectors.joining(","));

            // Add the row string to the list of CSV rows
            csvRows.add(rowString);
        }

        // Join the list of CSV rows with a newline delimiter to create the final CSV string
        return String.join("\n", csvRows);
    }

    /**
     * Line breaks of any kind become spaces first, so a value stays on one CSV line. A value
     * holding a comma, a double quote or a single quote is wrapped in double quotes with inner
     * double quotes doubled: say "hi" becomes "say ""hi""" with outer quotes. Null input throws
     * IllegalArgumentException.
     */
    public String escapeSpecialCharacters(String data)
    {
        if (data == null)
        {
            throw new IllegalArgumentException("Input data cannot be null");
        }

        String escapedData = data.replaceAll("\\R", " ");

        if (escapedData.contains(",") || escapedData.contains("\"") || escapedData.contains("'"))
        {
            escapedData = escapedData.replace("\"", "\"\"");
            escapedData = "\"" + escapedData + "\"";
        }

        return escapedData;
    }

    /**
     * Every cell is read through the model's getValueAt, so a selected footer row contributes its
     * footer texts.
     */
    private List<List<String>> getSelectedValuesForClipBoard()
    {
        final List<List<String>> clipboardData = new ArrayList<List<String>>();
        for (int row : getSelectedRows())
        {
            List<String> currentRow = new ArrayList<String>();
            for (int column : getSelectedColumns())
            {
                int tablModelRow = convertRowIndexToModel(row);
                int tablModelColum = convertColumnIndexToModel(column);

                Object val = tableModel.getValueAt(tablModelRow, tablModelColum);
                currentRow.add(formatObjectToString(val));
            }
            clipboardData.add(currentRow);
        }
        return clipboardData;
    }

    /**
     * Null becomes an empty string, so the HTML escaping can call replace on every cell. A
     * BigDecimal is formatted through its double value, which can lose digits beyond double
     * precision; anything else uses toString.
     */
    private String formatObjectToString(Object object)
    {
        if (object == null)
        {
            return "";
        }
        if (object instanceof BigDecimal)
        {
            BigDecimal bigDecimal = (BigDecimal) object;
            return StdSpringUtil.getDefaultDigitFormatter().formatValue(bigDecimal.doubleValue());
        }
        return object.toString();
    }

    @Override
    public void refreshUI()
    {
        // Selected view rows are saved first because a full data change makes JTable clear its
        // selection.
        int[] selectedRows = this.getSelectedRows();

        try
        {
            // Clears the entity cache, refreshes the provider and fires a full data change.
            tableModel.refreshAll();
        } catch (Exception ex)
        {
            StdUINotificationManager.showError(logger, "Unable to refresh table", ex);
        }

        for (int selectedRow : selectedRows)
        {
            // Rows past the new row count are dropped. Restoring by index means a different entity
            // is selected when rows have shifted.
            if (selectedRow < getRowCount())
            {
                getSelectionModel().addSelectionInterval(selectedRow, selectedRow);
            }
        }

        // Pending edits and their errors are discarded even when the refresh failed.
        clearEditedItems();
    }

    /**
     * Setup columns
     *
     * @param columnDescriptors the list to fill with column descriptors
     */
    protected abstract void setupColumns(List<StdUITableColumnDescriptor<T, ?>> columnDescriptors);

    /*
     * Renderers
     */
    //---------------------------

    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        // The row is ignored; each column has one renderer for all its rows.
        return getRenderer(column);
    }

    public StdJTableCellRendererAdapter<?,?> getRenderer(int column)
    {
        // Keyed by model index, so a column keeps its renderer when moved in the view.
        int columnModel = convertColumnIndexToModel(column);
        return columnRenderers.computeIfAbsent(columnModel, key ->
        {
            StdUITableColumnDescriptor<T, ?> columnDescriptor = (StdUITableColumnDescriptor<T, ?>) getColumnDescriptors().get(key);
            // The renderer gets a predicate that asks the model whether a row is the footer row.
            return new StdJTableCellRendererAdapter<>(columnDescriptor, row -> getTableModel().isFooterRow(row));
        });
    }
    //---------------------------


    public T getEntity(int row)
    {
        // Takes a view row index; the footer row or a failed fetch gives null.
        return tableModel.getEntity(convertRowIndexToModel(row));
    }


    /**
     * Retrieve all selected items
     *
     * @return
     */
    public List<T> getSelectedItems()
    {
        List<T> selectedItems = new ArrayList<>();
        int[] selectedRows = getSelectedRows();
        for (int row : selectedRows)
        {
            int rowIndex = convertRowIndexToModel(row);
            // The bounds check and footer test keep the footer row out of the result, so it is
            // never reported as a selected entity.
            if (rowIndex < tableModel.getRowCount() && ! tableModel.isFooterRow(rowIndex))
            {
                T selectedEntity = tableModel.getEntity(rowIndex);
                selectedItems.add(selectedEntity);
            }
        }

        return selectedItems;
    }

    /**
     * Select a list of items.
     * If items do not exists in the current view.
     * The will be selected only when they will be fetched using setupSelectedItems()
     *
     * @param selectedItems
     */
    public void setSelectedItems(List<T> selectedItems)
    {
        // A null list keeps the current selection and pending items and only retries them; a
        // non-null list replaces both.
        if (selectedItems != null)
        {
            this.getSelectionModel().clearSelection();
            this.itemsToSelect.clear();
            this.itemsToSelect.addAll(selectedItems);
        }

        setupSelectedItems();
    }

    /**
     * Package-private because the model calls it after each lazy block fetch; entities the
     * provider cannot index (-1) stay pending for a later fetch.
     */
    void setupSelectedItems()
    {
        List<T> itemsToRemove = new ArrayList<>();
        for (T itemToSelect : itemsToSelect)
        {
            int row = tableModel.getModelRowIndex(itemToSelect);
            if (row != -1)
            {
                // The provider's index is a model index and is converted for a sorted view.
                int viewRow = convertRowIndexToView(row);
                getSelectionModel().addSelectionInterval(viewRow, viewRow);
                itemsToRemove.add(itemToSelect);
            }
        }
        // Removal happens after the loop because changing the list while iterating it would throw
        // ConcurrentModificationException.
        itemsToSelect.removeAll(itemsToRemove);
    }

    /**
     * Listen for selection changed
     *
     * @param listener
     * @return
     */
    public StdListenerRegistration addTableSelectionListener(StdUITableSelectionListener<T> listener)
    {
        ListSelectionModel selectionModel = getSelectionModel();
        // Fires on every selection event, including adjusting ones during a drag, and each time
        // builds the full list of selected entities.
        ListSelectionListener swingListener = e -> {
            listener.selectionChanged(new StdUITableSelectionEvent(getSelectedItems()));
        };
        selectionModel.addListSelectionListener(swingListener);
        // The returned registration removes exactly this wrapper listener.
        return () -> selectionModel.removeListSelectionListener(swingListener);
    }

    /**
     * Reset columns and rebuild the table model
     */
    public void resetColumns()
    {
        // clear current list
        columnRenderers.clear();
        // Both caches hold per-column objects built from the old descriptors, so they must go
        // before the list is refilled.
        columnEditors.clear();
        columnDescriptors.clear();

        // recreate columns
        setupColumns(columnDescriptors);
        // A new model is built over the refilled list, and setModel recreates the table columns
        // from it.
        tableModel = new StdJEntityTableModel<T>(this);
        setModel(tableModel);

        // setup table footer
        setupTableFooter();

        // Reloads the data and discards pending edits and errors.
        refreshUI();
    }

    private void setupTableFooter()
    {
        // The footer is on when at least one column has a footer provider.
        boolean activateTableFooter = false;
        for (StdUITableColumnDescriptor<T, ?> columnDescriptor : columnDescriptors)
        {
            if (columnDescriptor.getFooterProvider() != null)
            {
                activateTableFooter = true;
                break;
            }
        }
        // The model then adds one footer row after the last entity, and only while the provider
        // reports a size above zero.
        tableModel.activateTableFooter(activateTableFooter);
    }

    /**
     * Set edit mode
     *
     * @param editable
     * @param withDoubleClick
     */
    public void setEditable(boolean editable, boolean withDoubleClick)
    {
        // In edit mode single cells and columns can be selected for copy and paste; otherwise
        // selection covers whole rows.
        this.isEditable = editable;
        this.isEditableWithDoubleClick = withDoubleClick;

        setCellSelectionEnabled(editable);
        setColumnSelectionAllowed(editable);
        setRowSelectionAllowed(true);
    }

    /*
     * Cell editors
     */

    @Override
    public TableCellEditor getCellEditor(int row, int column)
    {
        // The row is ignored; each column has one editor for all its rows, cached like the
        // renderers.
        return getEditor(column);
    }

    public TableCellEditor getEditor(int column)
    {
        int columnModel = convertColumnIndexToModel(column);
        return columnEditors.computeIfAbsent(columnModel, key ->
        {
            StdUITableColumnDescriptor<T, ?> columnDescriptor = (StdUITableColumnDescriptor<T, ?>) getColumnDescriptors().get(key);
            return new StdJTableCellEditor<>(this, columnDescriptor);
        });
    }

    /**
     * Register an edited item
     *
     * @param item
     */
    public void registerEditItem(T item)
    {
        // Registering an entity that is already held has no effect.
        editedItems.add(item);
    }

    /**
     * Register an editor validation error for a cell
     *
     * @param row
     * @param column
     * @param validationResult
     */
    public void registerEditorError(int row, int column, StdUIFieldValidationResult validationResult)
    {
        // The inner map is created on the first error in a row; a later result for the same cell
        // replaces the earlier one.
        Map<Integer, StdUIFieldValidationResult> editorErrorSubMap = editorErrorMap.computeIfAbsent(row, key -> new HashMap<>());
        editorErrorSubMap.put(column, validationResult);
    }

    /**
     * Retrieves current editor error
     *
     * @param row
     * @param column
     */
    public StdUIFieldValidationResult getEditorError(int row, int column)
    {
        // Returns null when no error is recorded for the cell; a missing row falls back to a fresh
        // empty map.
        Map<Integer, StdUIFieldValidationResult> editorErrorSubMap = editorErrorMap.getOrDefault(row, new HashMap<>());
        return editorErrorSubMap.get(column);
    }

    /**
     * Retrieve edited items
     *
     * @return
     */
    public List<T> getEditedItems()
    {
        // Returns a copy, so callers cannot change the set; order follows the HashSet, not the
        // table.
        return new ArrayList<T>(editedItems);
    }

    /**
     * Clear edited items
     */
    public void clearEditedItems()
    {
        editedItems.clear();
        // Errors are cleared with the edits so stale markers do not outlive the edits they belong
        // to.
        editorErrorMap.clear();
    }


    /**
     * Reads the HTML flavour of the clipboard. Any exception while cleaning or parsing shows a
     * notification and returns an empty list.
     */
    public ArrayList<ArrayList<String>> convertFromExcelClipBoard()
    {
        // Parse the HTML table held in the clipboard
        String clipboardData = StdUIUtil.getFromClipboard(StdMimeType.HTML);
        StdHtmlTableHandler reader = new StdHtmlTableHandler();
        try
        {
            clipboardData = HtmlTableUtilities.cleanHtml(clipboardData);
            reader.parseXml(clipboardData, StandardCharsets.UTF_8.toString(), false, null);
            return reader.getValues();
        } catch (Exception e)
        {
            StdUINotificationManager.showErrorNotification("Empty or bad format clipboard");
        }
        return new ArrayList<>();
    }

    /**
     * Commit items, return the list of validated items.
     *
     * @return
     * @throws StdUIFormValidationException
     */
    public List<T> commit() throws StdUIFormValidationException
    {
        List<StdUIFieldValidationResult> errors = new ArrayList<>();
        List<T> validatedItems = new ArrayList<>();
        // Each edited item is checked column by column in descriptor order and stops at its first
        // failing column, so an item adds at most one error.
        for (T item : editedItems)
        {
            boolean isItemOK = true;
            for (StdUITableColumnDescriptor columnDescriptor : columnDescriptors)
            {
                Serializable value = (Serializable) columnDescriptor.getValueProvider().apply(item);
                StdUIFieldValidationResult error = null;
                boolean fieldOK = true;

                // 1. Mandatory validation
                if (columnDescriptor.isRequired())
                {
                    // A required value fails when null, or when it is a String with only
                    // whitespace; "  " fails, " a " passes.
                    fieldOK = value != null;
                    if (value instanceof String)
                    {
                        String valueString = (String) value;
                        fieldOK = !valueString.isBlank();
                    }
                }

                // 2. Field validation
                if (!fieldOK)
                {
                    // A failed required check skips the field validator for that column.
                    error = StdUIFieldValidationResult.error(StdSpringUtil.getMessage("ERROR_FIELD_REQUIRED"));
                }
                else if (columnDescriptor.getFieldValidator() != null)
                {
                    // The validator also runs for null values in columns that are not required.
                    StdUIFieldValidationResult result = columnDescriptor.getFieldValidator().validate(value);
                    fieldOK = result.isOK();
                    if (!fieldOK)
                    {
                        error = result;
                    }
                }
                isItemOK = isItemOK && fieldOK;

                // append error
                if (error != null)
                {
                    errors.add(error);

                    // update visual error
                    int columIndex = convertColumnIndexToView(tableModel.getModelColumnIndex(columnDescriptor.getName()));
                    // Errors are stored at view indexes, matching the view coordinates of the
                    // table that shows them.
                    int rowIndex = convertRowIndexToView(tableModel.getModelRowIndex(item));
                    registerEditorError(rowIndex, columIndex, error);

                    // end item validation on first value validation
                    break;
                }
            }

            if (isItemOK)
            {
                validatedItems.add(item);
            }
        }

        // Launch an error if any
        if (! errors.isEmpty())
        {
            // Edited items are not cleared here, on failure or on success; callers use
            // clearEditedItems or refreshUI for that.
            throw new StdUIFormValidationException(errors);
        }

        // No error was found, so every edited item passed and the list holds the whole edited set.
        return validatedItems;
    }
}
