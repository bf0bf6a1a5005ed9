/*
 * Base for short-lived notifications. The constructor builds an undecorated, non-modal,
 * always-on-top dialog owned by the first application frame, with an icon, the message and a close
 * button in one grid row. Colors and the icon come from three abstract hooks. These hooks are
 * called during this constructor, before subclass fields are initialized, so implementations
 * should return constants. open packs, raises and shows the dialog, then schedules a close after
 * the delay.
 */
package com.obtabex.desktop.ui.dialog;

import com.obtabex.desktop.ui.StdJFrameManager;
import com.obtabex.desktop.ui.button.StdJIconButton;
import com.obtabex.desktop.ui.component.StdJLabel;
import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.spring.StdSpringUtil;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;

public abstract class StdJNotificationDialog extends StdJDialog {

  /**
   * Delay in milliseconds before open's timer closes the dialog.
   */
  private static final int AUTOCLOSE_DELAY = 2500;

  public StdJNotificationDialog(final String message) {
    super((StdUIComponent) StdJFrameManager.getInstance().getFirstFrame(), true);

    setModal(false);
    setUndecorated(true);
    setAlwaysOnTop(true);

    // retrieve colors
    final Color backgroundColor = getBackgroundColor();
    this.getContentPane().setBackground(backgroundColor);
    this.dialogPanel.setBorder(BorderFactory.createLineBorder(backgroundColor, 1, true));

    final StdJPanel contentPanel = new StdJPanel();
    contentPanel.setBackground(backgroundColor);
    // icon
    final StdJLabel iconLabel = new StdJLabel(StdSwingIconFactory.getIcon(getIconKey()));
    contentPanel.add(iconLabel,
        new StdJGBC(0, 0).setWeight(0, 0).setFill(GridBagConstraints.NONE).setInsets(10, 0, 0, 10));

    // message
    final StdJLabel messageLabel = new StdJLabel(message);
    messageLabel.setForeground(getForegroundColor());
    contentPanel.add(messageLabel, new StdJGBC(1, 0).setWeight(0, 0).setFill(GridBagConstraints.NONE)
        .setInsets(10, 0, 0, 10));

    // close button
    final StdJIconButton closeButton = new StdJIconButton();
    closeButton.setBackground(backgroundColor);
    closeButton.setDescriptor(StdUIButtonDescriptor
        .fromIcon(StdSpringUtil.getMessage("CLOSE"), "CLOSE").onCLick(button -> this.close()));

    contentPanel.add(closeButton,
        new StdJGBC(2, 0).setWeight(0, 0).setFill(GridBagConstraints.NONE).setInsets(10, 10, 0, 0));

    this.setContent(contentPanel);

  }

  /**
   * Retrieve the dialog background.
   *
   * @return a {@link Color}.
   */
  protected abstract Color getBackgroundColor();

  /**
   * Retrieve the dialog foreground.
   *
   * @return a {@link Color}.
   */
  protected abstract Color getForegroundColor();

  /**
   * Retrieve the key icon.
   *
   * @return a String profiled as {@link StdSwingIconFactory} key.
   */
  protected abstract String getIconKey();

  @Override
  public void open() {
    pack();

    // force dialog to show on top of everything
    displayOnTop();
    setVisible(true);

    // autoclose timer
    final Timer timer = new Timer("Autoclose", true);

    // autoclose task
    final TimerTask task = new TimerTask() {
      @Override
      public void run() {
        // The close is posted to the event dispatch thread, where Swing components are meant to be
        // changed. The timer is then cancelled so its thread ends after this single task.
        EventQueue.invokeLater(() -> StdJNotificationDialog.this.close());
        timer.cancel();
      }
    };

    timer.schedule(task, AUTOCLOSE_DELAY);
  }

}
