/*
 * Shows a progress panel with a message label above a progress bar and a cancel button to the
 * right of the bar. The bar starts indeterminate. `setProgression(double)` turns it into a
 * determinate 0–100 bar and decides whether the cancel button is visible, while
 * `setProgression(String)` replaces the label text. `getProgressionListener` hands out one shared
 * listener that replays each progress event on the Swing event thread. When an event is canceled,
 * that listener clicks the cancel button, which runs the runnables registered through
 * `setCancelRunnable`.
 */
package com.obtabex.desktop.ui.component;

import com.obtabex.desktop.ui.button.StdJIconButton;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUIProgressionComponent;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.progression.StdProgressListener;

import java.awt.GridBagConstraints;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import lombok.Getter;

public class StdJProgressionComponent extends StdJPanel implements StdUIProgressionComponent {

    private final StdJLabel progressLabel;
    private final JProgressBar progressBar;

    private StdJIconButton cancelButton;

    @Getter
    private double progression = 0D;
    private StdProgressListener progressListener;

    public StdJProgressionComponent() {
        progressLabel = new StdJLabel(StdSpringUtil.getMessage("WAITING"));
        add(progressLabel, new StdJGBC(0, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));

        progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        add(progressBar, new StdJGBC(0, 1).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));

        cancelButton = new StdJIconButton();
        cancelButton.setDescriptor(StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("CANCEL"),"CANCEL"));
        cancelButton.setVisible(false);
        add(cancelButton, new StdJGBC(1, 1).setWeight(0, 0).setFill(GridBagConstraints.NONE));
    }

    public void setCancelRunnable(Runnable cancelRunnable) {
        // Each call adds another action listener without removing earlier ones, so calling this
        // twice makes one click run both runnables.
        cancelButton.addActionListener(e -> cancelRunnable.run());
    }

    public void setProgression(double progressValue) {
        this.progression = progressValue;

        if(cancelButton != null) {
            cancelButton.setVisible(true);
        }

        // Zero is treated as "no measurable progress yet", so the bar goes back to its animated
        // indeterminate state instead of showing an empty bar.
        if (progressValue == 0) {
            this.progressBar.setIndeterminate(true);
        } else {
            this.progressBar.setIndeterminate(false);
            // Converts the 0..1 fraction to the bar's default 0–100 range, for example 0.426
            // becomes Math.round(42.6) = 43.
            this.progressBar.setValue((int) Math.round(progressValue * 100D));
        }

        if(cancelButton != null) {
            updateCancelVibility(cancelButton, progressValue);
        }
    }

    /**
     * The button is hidden at exactly 0 (not started) and exactly 1 (finished), so 0.5 shows it
     * and 1.0 hides it. The method is protected so subclasses can change this rule.
     */
    protected void updateCancelVibility(StdJIconButton cancelButton, double progressValue) {
        cancelButton.setVisible(progressValue != 0D && progressValue != 1D);
    }

    public void setProgression(String progressMessage) {
        this.progressLabel.setText(progressMessage);
    }

    public StdProgressListener getProgressionListener() {
        // The listener is built lazily once and reused, so every caller gets the same instance.
        if (this.progressListener == null) {
            this.progressListener = new StdProgressListener() {
                @Override
                public void accept(StdProgressEvent progressEvent) {
                    // Progress events may arrive from a worker thread, so all Swing updates are
                    // deferred to the event dispatch thread.
                    SwingUtilities.invokeLater(() -> {
                        setProgression(progressEvent.getProgression().doubleValue());
                        setProgression(progressEvent.getMessage());
                        if (progressEvent.isCanceled()) {
                            // doClick fires the action listeners added by setCancelRunnable,
                            // exactly as if the user had pressed cancel.
                            cancelButton.doClick();
                        }
                    });
                }
            };
        }
        return this.progressListener;
    }

}
