package com.obtabex.desktop.ui.table;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.log.StdLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.table.AbstractTableModel;

/**
 * Extended table model based on, firstly, a table description, and, secondly, a data provider
 */
public class StdJEntityTableModel<T extends Serializable> extends AbstractTableModel {

    //-------------------------------------------------
    // Constants
    //-------------------------------------------------

    /**
     * Log
     */
    private static final StdLogger logger = StdLogger.get(StdJEntityTableModel.class);

    /**
     * The number of lazy load items
     */
    private static final int LAZY_LOAD_COUNT = 50;

    //-------------------------------------------------
    // Members
    //-------------------------------------------------

    private final StdJEntityTable<T>                        table;

    /**
     * Table column description
     */
    private final List<StdUITableColumnDescriptor<T, ?>>    columnDescriptors;

    /**
     * The data provider
     */
    private final StdUIDataProvider<T>                      dataProvider;

    /**
     * Entity cache by model row index
     */
    private final Map<Integer, T>                           entityCache;

    /**
     * Set by activateTableFooter. The footer is a virtual row with no entity.
     */
    private boolean                                         hasTableFooter = false;

    /**
     * -1 when there is no footer. It is only recomputed in getRowCount, so its value is as fresh
     * as the last getRowCount call.
     */
    private int                                             footerRowIndex = -1;

    /**
     * Standard constructor
     *
     * @param table
     *            Table used to setup table model
     */
    public StdJEntityTableModel(StdJEntityTable<T> table) {
        this.table = table;
        this.columnDescriptors = table.getColumnDescriptors();
        this.dataProvider = table.getDataProvider();
        this.entityCache = new HashMap<>();
    }

    @Override
    public int getRowCount()
    {
        int size = dataProvider.getSize();
        // The footer is appended only when there is data. Example: 120 entities give rows 0 to
        // 119, footer row 120 and a count of 121. No entities give 0 rows and no footer.
        if (hasTableFooter && size > 0)
        {
            footerRowIndex = size;
            size++;
        }
        else
        {
            footerRowIndex = -1;
        }

        return size;
    }

    @Override
    public int getColumnCount()
    {
        return columnDescriptors.size();
    }

    @Override
    public int findColumn(String columnName)
    {
        // Columns are looked up by descriptor name, returning -1 when none matches.
        return getModelColumnIndex(columnName);
    }

    @Override
    public String getColumnName(int modelColumnIndex)
    {
        StdUITableColumnDescriptor<T, ?> column = getColumn(modelColumnIndex);
        if (column != null)
        {
            return column.getName();
        }

        // Out-of-range indices fall back to the default generated names of AbstractTableModel.
        return super.getColumnName(modelColumnIndex);
    }

    @Override
    public Class<?> getColumnClass(int modelColumnIndex)
    {
        StdUITableColumnDescriptor<T, ?> column = getColumn(modelColumnIndex);
        if (column != null)
        {
            return column.getType();
        }

        return super.getColumnClass(modelColumnIndex);
    }

    @Override
    public Object getValueAt(int modelRowIndex, int modelColumnIndex)
    {
        try
        {
            StdUITableColumnDescriptor<T, ?> column = getColumn(modelColumnIndex);
            if (column != null)
            {
                // handle special case when provider asks for footer content
                if (hasTableFooter && modelRowIndex == footerRowIndex)
                {
                    // The footer row shows each column's provider text, and an empty cell where a
                    // column has none.
                    Supplier<String> footerProvider = column.getFooterProvider();
                    if (footerProvider != null)
                    {
                        return footerProvider.get();
                    }
                    else
                    {
                        // no footer for this column or row
                        return null;
                    }
                }

                // handle entity value retrieval
                T entity = getEntity(modelRowIndex);
                if (entity != null)
                {
                    return getAttributeValue(entity, column);
                }
            }
        } catch (Exception ex)
        {
            // Errors are logged and null is returned, so one failing value provider shows an empty
            // cell instead of breaking painting.
            logger.error("Unable to retrieve table value at index : (" + modelRowIndex + "/" + modelColumnIndex + ")", ex);
        }

        return null;
    }

    @Override
    public void setValueAt(Object aValue, int modelRowIndex, int modelColumnIndex)
    {
        // Writes to non-editable cells, the footer or out-of-range cells are ignored without any
        // error.
        if (isCellEditable(modelRowIndex, modelColumnIndex))
        {
            T entity = getEntity(modelRowIndex);
            StdUITableColumnDescriptor<T, ?> column = getColumn(modelColumnIndex);

            if (entity != null && column != null)
            {
                setAttributeValue(entity, column, aValue);
            }
        }
    }

    //-------------------------------------------------
    // Public Methods
    //-------------------------------------------------

    // columns
    //---------------------------

    /**
     * @return A table column definition by index or <tt>null</tt> if not found
     */
    public final StdUITableColumnDescriptor<T, ?> getColumn(int modelColumnIndex)
    {
        // An out-of-range index gives null and a warning instead of an exception. Callers must
        // check for null.
        if (modelColumnIndex >= 0 && modelColumnIndex < columnDescriptors.size())
        {
            return columnDescriptors.get(modelColumnIndex);
        }
        else
        {
            logger.warn("Invalid column index '" + modelColumnIndex + "' for colmun list with size " + columnDescriptors.size());
        }

        return null;
    }

    /**
     * Retrieve column index
     *
     * Note : O(n)
     *
     * @param columnName Column name
     * @return Index of the column ({@code 0} is first index, {@code -1} the column cannot be found)
     */
    public int getModelColumnIndex(String columnName) {
        int index = -1;
        for (int i=0; i<columnDescriptors.size(); i++)
        {
            StdUITableColumnDescriptor<T, ?> tmpColumn = columnDescriptors.get(i);
            // With duplicate names the first match wins.
            if (tmpColumn.getName().equals(columnName))
            {
                index = i;
                break;
            }
        }
        return index;
    }
    //---------------------------

    // Entities
    //---------------------------

    /**
     *
     * @param entity
     * @return the row index.
     */
    public int getModelRowIndex(T entity)
    {
        // The provider decides the index, and -1 means the entity is not found.
        return dataProvider.getIndex(entity);
    }

    /**
     * Retrieves an entity from data provider.
     *
     * Handle small caching mechanism
     *
     * @param modelRowIndex
     * @return
     */
    public final T getEntity(int modelRowIndex)
    {
        // if model has footer
        if (hasTableFooter && modelRowIndex == footerRowIndex)
        {
            // The footer row never maps to an entity.
            return null;
        }

        T entity = null;
        int entityRowCount = dataProvider.getSize();

        // retrieve entity from cache
        if (modelRowIndex >= 0 && modelRowIndex < entityRowCount)
        {
            entity = entityCache.get(modelRowIndex);
            // Handle cache miss
            if (entity == null)
            {
                // fetch an item load of data and feed the cache
                int step = modelRowIndex / LAZY_LOAD_COUNT;
                // Loads a block of LAZY_LOAD_COUNT rows aligned to a multiple of it. Example: row
                // 137 gives step 2 and offset 100, so rows 100 to 149 are fetched.
                int offset = step * LAZY_LOAD_COUNT;
                StdQueryDTO query = StdQueryDTO.fromTo(offset, LAZY_LOAD_COUNT);
                try
                {
                    // A shorter result leaves the missing rows uncached, so they are fetched again
                    // on the next access. After the block is cached, pending selections are
                    // retried because their items may have just arrived.
                    List<T> fetchEntities = dataProvider.fetch(query).toList();
                    int fetchIndex = offset;
                    for (T fetchEntity : fetchEntities)
                    {
                        // The cache is keyed by absolute model row index and only emptied by
                        // refreshAll.
                        entityCache.put(fetchIndex, fetchEntity);
                        fetchIndex++;
                    }

                    // retrieve again, the item from cache
                    entity = entityCache.get(modelRowIndex);

                    // setup the item selection
                    table.setupSelectedItems();
                } catch (Exception ex)
                {
                    // On failure the user is notified and null is returned for this row.
                    StdUINotificationManager.showError(logger, "Unable to load data", ex);
                }
            }
        }
        else
        {
            logger.warn("Invalid row index '" + modelRowIndex + "' for entities list with size " + entityRowCount);
        }

        // report missing entity
        if (entity == null)
        {
            logger.warn("Null entity found at row index '" + modelRowIndex + "'");
        }

        return entity;
    }
    //---------------------------

    // Attribute values
    //---------------------------

    /**
     * @param entity Entity
     * @param column Column description
     * @return The attribute value for the given entity and column
     */
    protected Object getAttributeValue(T entity, StdUITableColumnDescriptor<T, ?> column)
    {
        return column.getValueProvider().apply(entity);
    }

    /**
     * Set an attribute value
     *
     * @param entity Entity
     * @param column Column description
     * @param aValue Value
     */
    protected void setAttributeValue(T entity, StdUITableColumnDescriptor<T, ?> column, Object aValue)
    {
        if (column.isEditable())
        {
            column.getValueSetter().setObjectValue(entity, aValue);
        }
    }
    //---------------------------

    /*
     * Clear the cache, refresh the data provider and notify listeners
     */
    public void refreshAll() throws Exception
    {
        // The cache is emptied before the provider refresh and the change event, so listeners
        // reading rows afterwards trigger new fetches.
        entityCache.clear();
        dataProvider.refreshAll();
        fireTableDataChanged();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        if (table.isEditable())
        {
            StdUITableColumnDescriptor<T, ?> column = getColumn(columnIndex);
            // The footer row is never editable. Without a footer, footerRowIndex is -1 and matches
            // no row.
            if (column != null && (rowIndex != footerRowIndex))
            {
                return column.isEditable();
            }
        }
        return false;
    }

    /**
     * Activate table footer
     *
     * @param activateTableFooter
     */
    public void activateTableFooter(boolean activateTableFooter)
    {
        this.hasTableFooter = activateTableFooter;
    }

    public boolean isFooterRow(int row)
    {
        if (hasTableFooter)
        {
            // Compares against the index from the last getRowCount call.
            return (row == footerRowIndex);
        }
        return false;
    }
}
