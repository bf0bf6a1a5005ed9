/*
 * Writes the contents of a StdJEntityTable to a spreadsheet file. The export method first sets the
 * date and number formats, taking the number formats from the first column descriptor. It then
 * builds an anonymous StdExcelWriterStructure whose hooks read the table's descriptors, model and
 * data provider to supply row colours, columns, items and footer presence. Finally it passes that
 * structure to exportToFile, which writes the file and reports to the progress listener.
 */
package com.obtabex.desktop.ui.table;

import com.obtabex.oneui.StdUIStyle;
import com.obtabex.oneui.dataprovider.StdUICallbackDataProvider;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.dataprovider.StdUIListDataProvider;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.excel.StdSpringExcelWriter;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.excel.StdExcelWriterStructure;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.math.StdDigitsFormater;
import com.obtabex.utils.progression.StdProgressListener;
import com.obtabex.utils.txt.StdTxtUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Stream;

public class StdJTableExcelWriter<T extends Serializable> extends StdSpringExcelWriter<T> {
    public void export(String destFile, String title, String titleInfo, StdJEntityTable<T> table, StdProgressListener progressListener) throws Exception {
        setDateFormat("yyyy-MM-dd"); //TODO Changer en recuperant le pattern du format setté dans les properties
        // An empty column descriptor list makes get(0) throw before anything is written.
        StdDigitsFormater digitsFormater = table.getColumnDescriptors().get(0).getDigitsFormater(); //TODO Se baser sur l'index du DoubleRenderer et non juste l'index 0 de la liste de colonnes
        setDoubleFormat(digitsFormater.getExcelDoubleFormat());
        setScientificDoubleFormat(digitsFormater.getExcelScientificFormat());
        StdExcelWriterStructure<T> structure = setupStructureFromTable(title, titleInfo, table);
        exportToFile(destFile, title, structure, progressListener);
    }

    private StdExcelWriterStructure<T> setupStructureFromTable(String title, String titleInfo, StdJEntityTable<T> table) throws StdApplException {
        return new StdExcelWriterStructure<>(title, titleInfo) {
            @Override
            protected void init() throws StdApplException {
                super.init();
                setDigitsFormater(StdSpringUtil.getDefaultDigitFormatter());
                // A row gets a style class only when every column that has a background provider
                // returns an equal style for it. If two such columns return A and A, the class of
                // A is used. If they return A and B, or if no column has a provider, the result is
                // null.
                setRowColorStyleSupplier(item -> {
                    StdUIStyle uiStyle = null;
                    boolean firstStyled = true;
                    for (StdUITableColumnDescriptor<T, ?> columnDescriptor : table.getColumnDescriptors()) {
                        if (columnDescriptor.getBackgroundStyleProvider() == null) {
                            continue;
                        }
                        StdUIStyle tmpUIStyle = columnDescriptor.getBackgroundStyleProvider().apply(item);
                        if (firstStyled) {
                            uiStyle = tmpUIStyle;
                            firstStyled = false;
                        } else {
                            if (!Objects.equals(uiStyle, tmpUIStyle)) {
                                uiStyle = null;
                                break;
                            }
                        }
                    }
                    if (uiStyle != null) {
                        return uiStyle.getClassName();
                    } else {
                        return null;
                    }
                });
            }

            protected void setupColumnGroups() {
                // Override this method if you want to support column groups
            }

            protected void setupColumns() {
                //Setup columns
                StdJEntityTableModel<T> tableModel = table.getTableModel();
                // Model index k is passed on as the spreadsheet column index. Model columns with a
                // null descriptor get no column.
                for (int k = 0; k < tableModel.getColumnCount(); k++) {
                    StdUITableColumnDescriptor<T, ?> columnDescriptor = tableModel.getColumn(k);
                    if (columnDescriptor != null) {

                        String headerValue = setupHeaderFooterValue(StdSpringUtil.getMessage(columnDescriptor.getHeaderKey()));
                        String footerValue = null;
                        if (columnDescriptor.getFooterProvider() != null) {
                            footerValue = setupHeaderFooterValue(columnDescriptor.getFooterProvider().get());
                        }

                        // String cell values are converted from HTML to plain text; all other
                        // values are written unchanged.
                        Function<T, Object> valueProvider = item -> {
                            Object val = columnDescriptor.getValueProvider().apply(item);
                            if (val instanceof String s) {
                                return StdTxtUtils.fromHtml(s);
                            }
                            return val;
                        };
                        addColumn(k, headerValue, footerValue, valueProvider);
                    }
                }
            }

            // The items come from the data provider, not from the table rows. A list provider is
            // copied whole, and a callback provider is fetched with one query over the range 0 to
            // size. Any other provider type throws. An empty provider leaves items untouched.
            protected void setupItems(List<T> items) throws StdApplException {
                StdUIDataProvider<T> dataProvider = table.getDataProvider();
                int size = dataProvider.getSize();
                if (size > 0) {
                    List<T> tmpItems = new ArrayList<>();
                    if (dataProvider instanceof StdUIListDataProvider) {
                        tmpItems.addAll(((StdUIListDataProvider<T>) dataProvider).getItems());
                    } else if (dataProvider instanceof StdUICallbackDataProvider) {
                        StdQueryDTO query = StdQueryDTO.fromTo(0, size);
                        Stream<T> itemStream = ((StdUICallbackDataProvider<T>) dataProvider).fetch(query);
                        tmpItems.addAll(itemStream.toList());
                    } else {
                        throw new StdApplException("Unsupported DataProvider type for Excel export : " + dataProvider.getClass().toString());
                    }
                    items.addAll(tmpItems);
                }
            }

            // The footer row is written when at least one column has a footer provider.
            public boolean hasFooter() {
                for (StdUITableColumnDescriptor<T, ?> columnDescriptor : table.getColumnDescriptors()) {
                    if (columnDescriptor.getFooterProvider() != null) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * Used for both header and footer text, turning HTML markup into plain text.
     */
    private String setupHeaderFooterValue(String headerValue) {
        return StdTxtUtils.fromHtml(headerValue);
    }
}
