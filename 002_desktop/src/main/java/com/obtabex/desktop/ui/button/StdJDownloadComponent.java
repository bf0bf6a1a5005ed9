/*
 * Button that saves supplied content to a file the user picks. setDescriptor keeps the download
 * descriptor and turns it into a button descriptor with the same label and icon. On click, the
 * action gets a stream from the content supplier, opens a save-as chooser preset with the file
 * name and its extension, writes all the bytes and closes the stream. Write and close failures are
 * shown as error notifications.
 */
package com.obtabex.desktop.ui.button;

import com.obtabex.desktop.ui.component.StdJFileChooser;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.download.StdUIDownloadComponent;
import com.obtabex.oneui.download.StdUIDownloadDescriptor;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdFileUtil;

import java.io.File;
import java.io.InputStream;

import lombok.Getter;

public class StdJDownloadComponent extends StdJButton implements StdUIDownloadComponent {

    private static final StdLogger logger = StdLogger.get(StdJDownloadComponent.class);

    @Getter
    private StdUIDownloadDescriptor downloadDescriptor;

    public void setDescriptor(StdUIDownloadDescriptor downloadDescriptor) {
        this.downloadDescriptor = downloadDescriptor;

        StdUIButtonDescriptor tmpDescriptor = StdUIButtonDescriptor.fromIconLabel(downloadDescriptor.getLabel(), downloadDescriptor.getIconKey());
        tmpDescriptor.onCLick(button -> {
            String fileName = downloadDescriptor.getFileName();
            // A new stream is requested on each click. A null stream means the click does nothing.
            InputStream inputStream = downloadDescriptor.getContentSupplier().get();

            if (inputStream != null) {
                // Save As
                File targetFile = StdJFileChooser.chooserSaveAsFile(this, StdFileUtil.getFileExtension(fileName), (String) null, new File(fileName));

                // Write file if necessary
                if (targetFile != null) {
                    try (InputStream stream = inputStream){
                        // The whole content is read into memory before writing. The
                        // try-with-resources closes the stream whether or not the write succeeds.
                        StdFileUtil.writeFile(targetFile, inputStream.readAllBytes());
                    } catch (Exception ex) {
                        StdUINotificationManager.showError(logger, "An error occured when writing file at path: " + targetFile.getAbsolutePath(), ex);
                    }
                } else {
                    // Nothing is written; the stream is only closed.
                    try (InputStream stream = inputStream) {
                    } catch (Exception ex) {
                        StdUINotificationManager.showError(logger, "An error occured when closing the downloaded content", ex);
                    }
                }
            }
        });

        // The parent's setDescriptor calls refreshUI, which registers the click listener only once
        // even if this method is called again.
        super.setDescriptor(tmpDescriptor);

    }
}
