/*
 * Displays a collection of application messages in an undecorated, always-on-top, non-modal dialog
 * that is 800 pixels wide. A header row shows an icon and a summary of counts per level. Below it,
 * a table lists each message's level and text, and a read-only text area shows the text of the
 * selected message. `updateUI` picks the layout from the message count: none shows only the
 * header, one shows the header and text, and several show the table and text, each at a fixed
 * height. `putMessages` adds new messages to the held collection and refreshes, and `close`
 * empties that collection.
 */
package com.obtabex.desktop.ui.dialog;

import com.obtabex.desktop.ui.component.StdJLabel;
import com.obtabex.desktop.ui.component.StdJSpace;
import com.obtabex.desktop.ui.field.StdJTextArea;
import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.panel.StdJHorizontalPanel;
import com.obtabex.desktop.ui.panel.StdJScrollPanel;
import com.obtabex.desktop.ui.panel.StdJVerticalPanel;
import com.obtabex.desktop.ui.table.StdJEntityTable;
import com.obtabex.desktop.ui.table.renderer.StdJTableSubRendererParams;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.dialog.StdUIDialogMode;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableProviderColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.message.StdApplMessage;
import com.obtabex.utils.message.StdApplMessages;

import java.awt.Color;
import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;

public class StdJApplMessageDialog extends StdJDialog {

    /**
     * The dialog keeps the caller's collection by reference: putMessages adds to it and close
     * clears it, so the caller sees those changes.
     */
    private final StdApplMessages msgs;

    private final StdJLabel synthesisIcon;
    private final StdJLabel synthesisLabel;

    private final StdJEntityTable<StdApplMessage> grid;
    private final StdJScrollPanel gridScrollPanel;

    private StdJTextArea messageArea;
    private final StdJScrollPanel messageScrollPanel;

    public StdJApplMessageDialog(StdApplMessages msgs) {
        this(null, msgs);
    }

    public StdJApplMessageDialog(StdUIComponent sourceComponent, StdApplMessages msgs) {
        super(sourceComponent, true);
        this.msgs = msgs;
        this.setUndecorated(true);
        this.setMode(StdUIDialogMode.MODE_CLOSE);
        // Width is fixed here. Height is set in updateUI according to how many messages there are.
        StdSwingUtil.setComponentWidth(this, 800);
        this.setModal(false);
        this.setAlwaysOnTop(true);

        StdJVerticalPanel mainLayout = new StdJVerticalPanel();
        mainLayout.setSpacing(true);

        StdJHorizontalPanel synthesisLayout = new StdJHorizontalPanel();
        synthesisLayout.setWidthFull();
        synthesisLayout.setSpacing(true);
        synthesisLayout.add(new StdJSpace(StdUIOrientation.HORIZONTAL, 0), false);

        synthesisIcon = new StdJLabel(StdSwingIconFactory.getIcon("INFO"));
        synthesisLayout.add(synthesisIcon, false);

        synthesisLabel = new StdJLabel();
        synthesisLayout.add(synthesisLabel, false);

        synthesisLayout.add(new StdJSpace(StdUIOrientation.HORIZONTAL), true);

        // The dialog is undecorated and has no title bar, so dragging the header row is how the
        // user moves it.
        this.setMovableWithPanelDrag(synthesisLayout);

        // The messages are passed as a method reference rather than a list, so the provider can
        // fetch the current messages when the table refreshes.
        StdUIDataProvider<StdApplMessage> dataProvider = StdUIDataProvider.fromList(msgs::getMessages);

        grid = new StdJEntityTable<>(dataProvider) {
            @Override
            protected void setupColumns(List<StdUITableColumnDescriptor<StdApplMessage, ?>> columnDescriptors) {
                // Column order matters: level is column 0 and message is column 1, and
                // getRenderer(0) below relies on this.
                columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("level", (StdValueProvider<StdApplMessage, Level> & Serializable) StdApplMessage::getLevel, Level.class, "APPL_MESSAGES_COLUMN_TYPE", true));
                columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("message", (StdValueProvider<StdApplMessage, String> & Serializable) StdApplMessage::getMessage, String.class, "APPL_MESSAGES_COLUMN_MESSAGE", false));
            }
        };
        // Colours the level cell: SEVERE is red, WARNING is orange, and every other level is
        // green.
        grid.getRenderer(0).setCustomStyleSubRenderer((component, params) -> {

            // This unchecked cast holds because column 0 was declared with value type Level.
            StdJTableSubRendererParams<StdApplMessage, Level> par = (StdJTableSubRendererParams<StdApplMessage, Level>) params;
            Level level = par.getValue();
            if (level.equals(Level.SEVERE)) {
                component.setForeground(Color.RED);
            } else if (level.equals(Level.WARNING)) {
                component.setForeground(Color.ORANGE);
            } else {
                component.setForeground(Color.GREEN);
            }
        });
        // The listener reads the messageArea field only when a selection event fires, which
        // happens after the constructor has assigned it below.
        grid.getSelectionModel().addListSelectionListener(e -> {
            int[] selectedRows = grid.getSelectedRows();
            StdApplMessage msg = null;
            if (selectedRows.length > 0) {
                // The view row is converted to a model row so sorting cannot pick the wrong
                // message. Only the first selected row is used.
                int modelRowIndex = grid.convertRowIndexToModel(selectedRows[0]);
                msg = grid.getEntity(modelRowIndex);
            }
            if (msg != null) {
                messageArea.setValue(msg.getMessage());
            } else {
                // When the selection is cleared, for example by close(), the text area is emptied.
                messageArea.setValue("");
            }
        });
        gridScrollPanel = new StdJScrollPanel(grid);

        // The text area shows 8 rows and is read-only, since it only displays the selected
        // message.
        messageArea = new StdJTextArea(StdSpringUtil.getMessage("APPL_MESSAGES_MESSAGE"), 8, false);
        messageArea.setReadOnly(true);
        messageScrollPanel = new StdJScrollPanel(messageArea);

        mainLayout.add(synthesisLayout, false);
        mainLayout.add(gridScrollPanel, true);
        mainLayout.add(messageScrollPanel, false);

        this.setContent(mainLayout);

        // Sets the initial layout and height for the messages already present.
        updateUI();
    }

    public void putMessages(StdApplMessages msgs) {
        // New messages are appended to the held collection rather than replacing it, then the
        // layout is recomputed.
        this.msgs.addMessages(msgs);
        updateUI();
    }

    private void updateUI() {

        List<StdApplMessage> applMessages = msgs.getMessages();

        if (applMessages.isEmpty()) {
            synthesisLabel.setText(StdSpringUtil.getMessage("APPL_MESSAGES_SYNTHESIS_NONE"));
            gridScrollPanel.setVisible(false);
            messageScrollPanel.setVisible(false);
            // The height is 100 with no messages, 230 with one message and 550 with several.
            StdSwingUtil.setComponentHeight(this, 100);
        } else {
            int errorCount = msgs.getErrorCount();
            int warningCount = msgs.getWarningCount();
            // Info counts everything that is neither an error nor a warning. For example, 5
            // messages with 1 error and 2 warnings give 2 infos.
            int infoCount = msgs.size() - errorCount - warningCount;

            String synthesisMessage = getSynthesisMessage(infoCount, warningCount, errorCount);
            synthesisLabel.setText(synthesisMessage);

            String newIconKey;
            // The icon and colour follow the most severe level present: errors first, then
            // warnings, then info.
            if (errorCount > 0) {
                newIconKey = "ERROR";
                synthesisLabel.setForeground(Color.RED);
            } else if (warningCount > 0) {
                newIconKey = "WARNING";
                synthesisLabel.setForeground(Color.ORANGE);
            } else {
                newIconKey = "INFO";
                synthesisLabel.setForeground(Color.BLACK);
            }
            synthesisIcon.setIcon(StdSwingIconFactory.getIcon(newIconKey));

            // With a single message, the table is hidden and its text is shown directly, with no
            // selection needed.
            if (applMessages.size() == 1) {
                StdApplMessage message = applMessages.get(0);
                gridScrollPanel.setVisible(false);
                messageScrollPanel.setVisible(true);
                messageArea.setValue(message.getMessage());
                StdSwingUtil.setComponentHeight(this, 230);
            } else {
                // The table is refreshed only when it is about to be shown, so it picks up
                // messages added by putMessages.
                grid.refreshUI();
                gridScrollPanel.setVisible(true);
                messageScrollPanel.setVisible(true);
                StdSwingUtil.setComponentHeight(this, 550);
            }
        }


    }

    /**
     * Builds the summary from the message texts for the keys APPL_MESSAGES_SYNTHESIS_ERROR,
     * APPL_MESSAGES_SYNTHESIS_WARNING and APPL_MESSAGES_SYNTHESIS_INFO. A category's count is
     * written unless it holds the only message, and "s" is appended when the count exceeds one.
     * For example, 2 errors and 1 info give "2 " + error text + "s, 1 " + info text.
     */
    private String getSynthesisMessage(int infoCount, int warningCount, int errorCount) {
        StringBuilder sb = new StringBuilder();

        if (errorCount > 0) {
            // The number is omitted only when this is the only message in total. A lone error
            // gives just the error text.
            if (errorCount > 1 || (warningCount + infoCount) > 0) {
                sb.append(errorCount).append(" ");
            }
            sb.append(StdSpringUtil.getMessage("APPL_MESSAGES_SYNTHESIS_ERROR"));
            if (errorCount > 1) {
                sb.append("s");
            }
            // A ", " separator is added only when a later category follows.
            if (warningCount + infoCount > 0) {
                sb.append(", ");
            }
        }

        if (warningCount > 0) {
            if (warningCount > 1 || (errorCount + infoCount) > 0) {
                sb.append(warningCount).append(" ");
            }
            sb.append(StdSpringUtil.getMessage("APPL_MESSAGES_SYNTHESIS_WARNING"));
            if (warningCount > 1) {
                sb.append("s");
            }
            if (infoCount > 0) {
                sb.append(", ");
            }
        }

        if (infoCount > 0) {
            if (infoCount > 1 || (warningCount + errorCount) > 0) {
                sb.append(infoCount).append(" ");
            }
            sb.append(StdSpringUtil.getMessage("APPL_MESSAGES_SYNTHESIS_INFO"));
            if (infoCount > 1) {
                sb.append("s");
            }
        }
        // With all counts at zero this returns an empty string, but updateUI takes the empty
        // branch before calling it.
        return sb.toString();
    }

    @Override
    public void close() {
        // After closing, the messages are cleared so the next putMessages starts fresh. Clearing
        // the selection fires the listener, which empties the text area.
        super.close();
        msgs.clear();
        grid.clearSelection();

    }

    @Override
    public void setUndecorated(boolean undecorated) {
        super.setUndecorated(undecorated);
    }
}
