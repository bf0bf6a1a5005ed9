/*
 * A modal, undecorated 400x100 dialog owned by the first application frame that shows a progress
 * component stretched horizontally with 20-pixel insets. The class-level Lombok @Getter exposes
 * that progress component, which lets callers drive the progress display while a long operation
 * runs. The dialog itself only builds this layout and does not start or track any work.
 */
package com.obtabex.desktop.ui.dialog;

import com.obtabex.desktop.ui.StdJFrameManager;
import com.obtabex.desktop.ui.component.StdJProgressionComponent;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.component.StdUIComponent;

import java.awt.GridBagConstraints;

import lombok.Getter;

/**
 * Dialog that allows user to wait until a long operation is finished.<br>
 */

@Getter
public class StdJWaitingDialog extends StdJDialog {

  private final StdJProgressionComponent progressComponent;

  public StdJWaitingDialog() {
    super((StdUIComponent) StdJFrameManager.getInstance().getFirstFrame(), true);

    setDialogSize(400, 100);
    setModal(true);
    this.setUndecorated(true);

    this.progressComponent = new StdJProgressionComponent();

    final StdJPanel panel = new StdJPanel();

    // progression
    panel.add(this.progressComponent, new StdJGBC(0, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL)
        .setInsets(0, 20, 0, 20));

    this.setContent(panel);
  }

}
