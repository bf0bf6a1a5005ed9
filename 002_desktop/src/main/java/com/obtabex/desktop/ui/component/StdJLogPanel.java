/*
 * A panel that shows a read-only log in a scrollable area under an optional title, with a button
 * that exports the current log to a file. updateLog stores the text and fills the area. It enables
 * export only when the text is not blank. The export button writes the stored text to a file
 * chosen through StdJFileChooser's save-as dialog. A grid bag places the title at (0,0), the
 * scroll pane at (0,1) taking all extra space, and the export button at (1,1) anchored to the top.
 */
package com.obtabex.desktop.ui.component;

import com.obtabex.desktop.ui.button.StdJIconButton;
import com.obtabex.desktop.ui.field.StdJTextArea;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUILogPanel;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdFileUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.UIManager;

import lombok.Getter;

public class StdJLogPanel extends StdJPanel implements StdUILogPanel {

    private static final StdLogger logger = StdLogger.get(StdJLogPanel.class);
    private final StdJIconButton exportButton;

    private final StdJTitleLabel titleLabel;

    private final StdJTextArea textArea;

    /**
     * Holds the last text passed to updateLog, even null or blank. Export writes this field, not
     * the text area's content.
     */
    @Getter
    private String log;
    private JScrollPane scrollPane;

    public StdJLogPanel() {
        super();
        this.titleLabel = new StdJTitleLabel(StdSpringUtil.getMessage("LOG"));
        add(titleLabel, new StdJGBC(0, 0)
                .setWeight(0, 0)
                .setFill(GridBagConstraints.NONE)
                .setAnchor(GridBagConstraints.WEST));

        // Text area whose viewport follows its maximum size
        textArea = new StdJTextArea(null, 2, false) {
            // Returning the maximum size makes the scroll pane's viewport prefer the size set by
            // setLogMaximumSize or updateLog, rather than a size computed from the text's rows.
            public Dimension getPreferredScrollableViewportSize() {
                return getMaximumSize();
            }
        };
        textArea.setEditable(false);
        textArea.setBackground(UIManager.getColor("Panel.background"));
        scrollPane = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        add(scrollPane, new StdJGBC(0, 1)
                .setWeight(100, 100)
                .setFill(GridBagConstraints.BOTH));

        this.exportButton = new StdJIconButton();
        StdUIButtonDescriptor exportButtonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("EXPORT"), "EXPORT_TXT");
        exportButtonDescriptor.onCLick(button -> {
            // The (String) null cast selects the overload taking a folder string, so the dialog
            // starts in the last used folder. With ext "log", the default name "process" becomes
            // "process.log", and the user is asked before an existing file is overwritten.
            File targetFile = StdJFileChooser.chooserSaveAsFile(this, "log", (String) null, new File("process"));
            if (targetFile != null) {
                try {
                    // A failed write is reported through the notification manager and logged, not
                    // propagated.
                    StdFileUtil.writeFile(targetFile, log);
                    StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("EXPORT_SUCCESS"));
                } catch (Exception ex) {
                    String errorMessage = "An error occured while saving file : " + targetFile.getAbsolutePath();
                    StdUINotificationManager.showError(logger, errorMessage, ex);
                }
            }
        });
        this.exportButton.setDescriptor(exportButtonDescriptor);
        add(exportButton, new StdJGBC(1, 1)
                .setWeight(0, 0)
                .setFill(GridBagConstraints.NONE)
                .setAnchor(GridBagConstraints.NORTH)
                .setInsets(5, 5, 0, 0));
    }


    public void updateLog(String log) {
        this.log = log;
        // A blank log clears the area and disables export, but refreshUI is not called on this
        // branch.
        if (log == null || log.isBlank()) {
            this.exportButton.setEnabled(false);
            this.textArea.setText("");
        } else {
            this.exportButton.setEnabled(true);
            textArea.setText(log);
            // Copies the panel's maximum size onto the text area, which the overridden viewport
            // size then reports.
            textArea.setMaximumSize(getMaximumSize());
            refreshUI();
        }
    }

    public void displayTitle(boolean b) {
        titleLabel.setVisible(b);
    }

    /**
     * The same size is applied to the panel, the viewport and the text area, so the area's
     * preferred viewport size matches the panel's limit.
     */
    public void setLogMaximumSize(int width, int height) {
        Dimension dim = new Dimension(width, height);
        this.setMaximumSize(dim);
        scrollPane.getViewport().setMaximumSize(dim);
        textArea.setMaximumSize(dim);
    }

}
