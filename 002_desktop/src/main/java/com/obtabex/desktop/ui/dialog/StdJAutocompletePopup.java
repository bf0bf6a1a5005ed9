/*
 * Shows a modal OK/Cancel dialog, 400 by 400 by default, with a text field above a scrolled list,
 * and reports one chosen item to the onSelect consumer. Each open clears the field and shows the
 * full data list. Each change of the field text replaces the list with what fetchFunction returns
 * for that text. Down arrow in the field moves focus to the list. A double click, Enter in the
 * list, or the OK button passes the selected value to the consumer and closes the dialog.
 */
package com.obtabex.desktop.ui.dialog;

import com.obtabex.desktop.ui.StdJFrameManager;
import com.obtabex.desktop.ui.component.StdJList;
import com.obtabex.desktop.ui.field.textfield.StdJTextField;
import com.obtabex.desktop.ui.panel.StdJScrollPanel;
import com.obtabex.desktop.ui.panel.StdJVerticalPanel;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dialog.StdUIDialogMode;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.utils.log.StdLogger;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.List;
import java.util.function.Consumer;

import lombok.Getter;

public class StdJAutocompletePopup<T extends Serializable> extends StdJDialog {

    @Getter
    private StdJList<T> autoCompleteList;

    /**
     * Each size setter reapplies both dimensions, so the stored width and height must stay in step
     * with the real dialog size.
     */
    @Getter
    private int popupWidth = 400;
    @Getter
    private int popupHeight = 400;

    private final StdJTextField textField;
    private final Consumer<T> onSelectConsumer;

    /**
     * data is what the list shows at each open. fetchFunction supplies the list for each typed
     * query.
     */
    private final List<T> data;
    private final StdJList.StdJListFetchFunction<T> fetchFunction;

    private static final StdLogger logger = StdLogger.get(StdJAutocompletePopup.class);

    public StdJAutocompletePopup(String title, List<T> data, Consumer<T> onSelect, StdJList.StdJListFetchFunction<T> fetchFunction) {
        // The dialog's owner is whatever window the frame manager reports as current when the
        // dialog is built.
        super((StdUIComponent) StdJFrameManager.getInstance().getCurrentWindow());
        this.data = data;
        this.fetchFunction = fetchFunction;
        this.onSelectConsumer = onSelect;

        setTitle(title);
        StdSwingUtil.setComponentSize(this, popupWidth, popupHeight);
        textField = new StdJTextField();
        setResizable(false);
        setMode(StdUIDialogMode.MODE_OK_CANCEL);
        setModal(true);

        autoCompleteList = new StdJList<>();
        setupContent();
    }

    public void setPopupWidth(int width) {
        this.popupWidth = width;
        StdSwingUtil.setComponentSize(this, width, popupHeight);
    }

    public void setPopupHeight(int height) {
        this.popupHeight = height;
        StdSwingUtil.setComponentSize(this, popupWidth, height);
    }

    @Override
    public void open() {
        // The query and list are reset before super.open because a modal dialog blocks in
        // setVisible until it is hidden. Without this, a reopened popup would show the last filter
        // result.
        this.textField.setValue("");
        this.autoCompleteList.refreshItems(data);
        super.open();
    }

    protected void setupContent() {

        StdJVerticalPanel verticalPanel = new StdJVerticalPanel();

        verticalPanel.add(textField, false);
        StdJScrollPanel scrollPanel = new StdJScrollPanel(autoCompleteList);
        verticalPanel.add(scrollPanel, true);

        this.setContent(verticalPanel);

        textField.grabFocus();

        // The cast to an intersection type makes the lambda serializable. If the fetch throws, the
        // error is logged and the list keeps its previous items.
        textField.addValueChangeListener((StdUIValueChangeListener & Serializable) event -> {
            try {
                this.autoCompleteList.refreshItems(fetchFunction.fetch((String) event.getValue()));
            } catch (Exception e) {
                logger.error("Cannot refresh StdJList", e);
            }
        });

        autoCompleteList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    validation();
                }
            }
        });

        textField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // The key is handled on release. Row 0 is selected so Enter can confirm at once,
                // and refreshUI repacks and repositions the dialog.
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    autoCompleteList.requestFocus();
                    autoCompleteList.setSelectedIndex(0);
                    refreshUI();
                }
            }
        });

        autoCompleteList.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    validation();
                }
            }
        });
    }

    @Override
    protected void ok() {
        // The OK button and its Enter shortcut lead here, so every path that selects an item goes
        // through validation.
        validation();
    }

    private void validation() {
        // The consumer runs before close, while the dialog is still visible. It gets whatever the
        // list reports as selected.
        onSelectConsumer.accept(autoCompleteList.getSelectedValue());
        close();
    }
}
