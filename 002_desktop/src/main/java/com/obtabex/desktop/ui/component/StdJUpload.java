/*
 * Lets the user pick a single file. The upload button opens a file chooser, filtered by the
 * accepted types when they are set, and stores the chosen file. It then notifies the success
 * listeners and refreshes. While a file is held, `refreshUI` disables the button and shows a row
 * with the file name and a remove button. The remove button calls `clear`, which drops the file,
 * notifies the clear listeners and refreshes again. Callers read the selection through
 * `getFileName` and `getInputStream`.
 */
package com.obtabex.desktop.ui.component;

import com.obtabex.desktop.ui.button.StdJButton;
import com.obtabex.desktop.ui.button.StdJIconButton;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJHorizontalPanel;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.component.StdUIUpload;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdFileUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

import lombok.Setter;

public class StdJUpload extends StdJPanel implements StdUIUpload {

    private static final StdLogger logger = StdLogger.get(StdJUpload.class);

    /**
     * When null, the chooser opens without a type filter. Otherwise the types are joined with ";"
     * into one filter argument.
     */
    @Setter
    private List<String> acceptedFileTypes;
    private final List<Runnable> successListeners = new ArrayList<>();
    private final List<Runnable> clearListeners = new ArrayList<>();

    private StdJButton uploadButton;

    private File currentFile;

    private StdJHorizontalPanel uploadedPanel;

    public StdJUpload() {
        super();

        this.setBackground(Color.white);
        this.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.lightGray, 1),
                BorderFactory.createEmptyBorder(10, 10, 10, 10))
        );

        uploadButton = new StdJButton();
        uploadButton.setDescriptor(StdUIButtonDescriptor.fromIconLabel(StdSpringUtil.getMessage("UPLOAD") + "...", "UPLOAD")
                .onCLick(b -> {
                    if (this.acceptedFileTypes != null) {
                        this.currentFile = StdJFileChooser.chooserOpenFile(this, StdSerializeUtil.concatList(";", acceptedFileTypes));
                    } else {
                        this.currentFile = StdJFileChooser.chooserOpenFile(this);
                    }

                    // Null means the chooser was dismissed. Because the button is only enabled
                    // while no file is held, a dismissed chooser leaves the state as it was and
                    // notifies nobody.
                    if (this.currentFile != null) {
                        // Listeners run before the refresh, and currentFile is already set, so
                        // getFileName and getInputStream return the new file inside them.
                        for (Runnable successListener : successListeners) {
                            successListener.run();
                        }

                        this.refreshUI();
                    }
                }));
        this.add(uploadButton, new StdJGBC(0, 0).setAnchor(GridBagConstraints.WEST).setWeight(0, 0).setFill(GridBagConstraints.NONE));

        // The stretchable filler in grid row 2 takes up the remaining space, so the button (row 0)
        // and the file row (row 1) stay at the top.
        this.add(new StdJSpace(StdUIOrientation.VERTICAL), new StdJGBC(0, 2).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
    }

    @Override
    public void refreshUI() {
        super.refreshUI();

        if (this.uploadedPanel != null) {
            // The old file row is removed on every refresh, so at most one is ever present. The
            // cast selects the remove overload that takes a StdUIComponent.
            this.remove((StdUIComponent) uploadedPanel);
        }

        // A second pick requires clear() first, because the button stays disabled while a file is
        // held.
        this.uploadButton.setEnabled(this.currentFile == null);

        if (this.currentFile != null) {
            // The row is rebuilt from the current file on each refresh rather than updated in
            // place.
            this.uploadedPanel = newUploadedPanel(this.currentFile);

            this.add(uploadedPanel, new StdJGBC(0, 1).setAnchor(GridBagConstraints.WEST).setFill(GridBagConstraints.NONE).setWeight(0, 0).setInsets(10, 5, 5, 5));
        }
    }

    private StdJHorizontalPanel newUploadedPanel(File currentFile) {
        StdJHorizontalPanel panel = new StdJHorizontalPanel();
        panel.setBackground(Color.white);
        panel.setSpacing(true);
        // Only the file name is shown, prefixed with "- ", not the full path.
        StdJLabel label = new StdJLabel("- " + StdFileUtil.getFileName(currentFile.getPath()));
        panel.add(label, false);
        StdJIconButton deleteButton = new StdJIconButton();
        deleteButton.setBackground(Color.white);
        deleteButton.setDescriptor(StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("CLEAR"), "REMOVE").onCLick(b -> clear()));
        panel.add(deleteButton, false);
        return panel;
    }

    public void clear() {
        // The file is dropped before the clear listeners run, so getFileName and getInputStream
        // return null inside them.
        this.currentFile = null;
        for (Runnable clearListener : this.clearListeners) {
            clearListener.run();
        }
        this.refreshUI();
    }

    public void addSucceededListener(Runnable listener) {
        this.successListeners.add(listener);
    }

    public void addClearedListener(Runnable listener) {
        this.clearListeners.add(listener);
    }

    public String getFileName() {
        if (this.currentFile != null) {
            return StdFileUtil.getFileName(this.currentFile.getPath());
        }
        return null;
    }

    /**
     * Each call opens a new stream that the caller must close. It returns null when no file is
     * held, or when opening fails, in which case an error notification is shown first.
     */
    public InputStream getInputStream() {
        if (this.currentFile != null) {
            try {
                return Files.newInputStream(currentFile.toPath());
            } catch (IOException ex) {
                StdUINotificationManager.showError(logger, "Unable to get input stream form file: " + currentFile, ex);
                return null;
            }
        } else {
            return null;
        }
    }

}
