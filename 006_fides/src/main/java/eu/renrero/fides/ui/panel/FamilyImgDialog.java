/*
 * Shows an image file in a non-modal, always-on-top, fixed-size dialog, scaled to the dialog width
 * inside a scroll pane with no horizontal bar. The constructor loads the file once to learn its
 * size. replaceImg then builds a scaled copy from the path, and it runs on the UI thread after
 * construction and again whenever the dialog is dragged onto a different screen. Double-clicking a
 * pane built by replaceImg opens the file in the operating system's default viewer.
 */
package eu.renrero.fides.ui.panel;

import com.obtabex.desktop.ui.StdJFrameManager;
import com.obtabex.desktop.ui.component.StdJImage;
import com.obtabex.desktop.ui.dialog.StdJDialog;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.desktop.ui.panel.StdJScrollPanel;
import com.obtabex.desktop.ui.util.StdSwingDisplayUtil;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.StdUIUtil;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dialog.StdUIDialogMode;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class FamilyImgDialog extends StdJDialog {
    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////
    private static final StdLogger logger = StdLogger.get(FamilyImgDialog.class);
    
    /**
     * Current path: replaceImg overwrites it and openImg reads it, so a double-click opens the
     * most recently shown file.
     */
    private Path imgPath;
    private StdJScrollPanel scrollPanel;
    /**
     * Image as loaded in the constructor. It stays null when the file is missing or fails to load,
     * and replaceImg then builds nothing.
     */
    private StdJImage img;
    private StdJPanel mainPanel;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////
    public FamilyImgDialog(Path imgPath, Integer width, Integer height) {
        super((StdUIComponent) StdJFrameManager.getInstance().getCurrentWindow());
        this.setDialogSize(width, height);
        this.setModal(false);
        this.setAlwaysOnTop(true);
        this.setResizable(false);
        this.setMode(StdUIDialogMode.MODE_CLOSE);
        this.setTitle(StdSpringUtil.getMessage("FAMILY_IMG_TITLE"));

        this.imgPath = imgPath;

        // A missing or unreadable file is not reported here; the dialog is still built.
        if (Files.exists(imgPath)) {
            try {
                img = new StdJImage(imgPath.toFile().toURI().toURL());
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
        }

        mainPanel = new StdJPanel();
        scrollPanel = new StdJScrollPanel(img);
        scrollPanel.setWheelScrollingEnabled(true);
        scrollPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        mainPanel.add(scrollPanel, new StdJGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH));

        setContent(mainPanel);
        // Queued on the UI thread rather than run inline, so the first scaled copy comes from the
        // same method used after a screen change.
        StdUIUtil.executeOnUI(StdUIUtil.getCurrentUI(), () -> replaceImg(imgPath));

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentMoved(ComponentEvent e) {
                Rectangle currentScreen = StdSwingDisplayUtil.getScreenSize(FamilyImgDialog.this);
                if (currentScreen != null) {
                    // Only a move onto another screen rebuilds the image; moves within the same
                    // screen keep it, and the remembered screen is updated after the rebuild.
                    if (!currentScreen.equals(displayScreen)) {
                        replaceImg(imgPath);
                        displayScreen = currentScreen;

                        // After a delay, scroll down slightly once the image was replaced
                        SwingUtilities.invokeLater(() -> {
                            // One-shot timer: about a second after the rebuild, the view scrolls
                            // down by 10 scroll-bar units.
                            Timer timer = new Timer(1000, actionEvent -> {
                                JScrollBar verticalScrollBar = scrollPanel.getVerticalScrollBar();
                                verticalScrollBar.setValue(verticalScrollBar.getValue() + 10);
                            });

                            timer.setRepeats(false);
                            timer.start();
                        });
                    }
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////
    private void openImg() {
        // Existence is checked again at click time. Both a missing file and a failed open are
        // reported through the notification manager with the logger.
        File imgFile = imgPath.toFile();

        if (imgFile.exists()) {
            try {
                Desktop.getDesktop().open(imgFile);
            } catch (Exception ex) {
                StdUINotificationManager.showError(logger, "Cannot open img " + imgFile.getAbsolutePath(), ex);
            }
        } else {
            StdUINotificationManager.showError(logger, "Cannot find img " + imgFile.getAbsolutePath(), null);
        }
    }

    public void replaceImg(Path imgPath) {
        this.imgPath = imgPath;

        // The old pane is removed before any check, so if the file is missing or the first load
        // failed, no pane is added back.
        mainPanel.remove((JScrollPane) scrollPanel);

        if (Files.exists(imgPath)) {
            if (img == null) return;

            try {
                // Scales to the dialog width minus 50 pixels, keeping the proportions of the image
                // loaded in the constructor. For example, an 850-pixel dialog and a 1600x1200
                // image give a ratio of 0.5 and an 800x600 copy.
                float ratio = (float) (getWidth() - 50) / img.getWidth();
                int imgNewWidth = Math.round(ratio * img.getWidth());
                int imgNewHeight = Math.round(ratio * img.getHeight());

                scrollPanel = new StdJScrollPanel(new StdJImage(imgPath.toFile().toURI().toURL(), imgNewWidth, imgNewHeight));
                scrollPanel.setWheelScrollingEnabled(true);
                // The viewport is 10 pixels wider than the scaled image and 50 pixels shorter than
                // the dialog, so a taller image scrolls vertically.
                scrollPanel.getViewport().setPreferredSize(new Dimension(imgNewWidth + 10, getHeight() - 50));
                scrollPanel.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // Single clicks are ignored; any click count above one opens the file
                        // externally.
                        if (e.getClickCount() > 1) {
                            openImg();
                        }
                    }
                });
                scrollPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

                add(scrollPanel, new StdJGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
            } catch (Exception e) {
                StdUINotificationManager.showError(logger, "Cannot display img", e);
            }
        }
    }
}
