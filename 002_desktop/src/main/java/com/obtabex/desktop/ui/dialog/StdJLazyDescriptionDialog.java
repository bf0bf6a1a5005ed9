/*
 * Shows read-only HTML in an undecorated, non-modal, always-on-top popup that closes as soon as it
 * loses window focus. When a width is given, the editor sits in a scroll pane. When both width and
 * height are given, the editor reports them as its preferred viewport size. Without a width, the
 * editor is added to the panel directly. setText replaces the HTML and refreshes the dialog.
 */
package com.obtabex.desktop.ui.dialog;

import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.desktop.ui.panel.StdJScrollPanel;
import com.obtabex.desktop.ui.theme.StdSwingColorManager;
import com.obtabex.oneui.component.StdUIComponent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;

/**
 * A dialog that close itself when lost focus.
 */
public class StdJLazyDescriptionDialog extends StdJDialog {

  private JEditorPane htmlPanel;

  private StdJScrollPanel panel;

  private Integer maxWidth = null;

  private Integer maxHeight = null;

  public StdJLazyDescriptionDialog(final StdUIComponent sourceComponent, final Integer width,
      final Integer height) {
    super(sourceComponent);
    setUndecorated(true);
    this.dialogPanel.setBorder(BorderFactory
        .createLineBorder(StdSwingColorManager.getSecondaryBackground(), 1, true));
    this.getContentPane().setBackground(StdSwingColorManager.getApplicationBackground());

    this.setPosition(StdJDialogPosition.AS_POPUP);

    this.maxHeight = height;
    this.maxWidth = width;
    setModal(false);
    setAlwaysOnTop(true);
    // Any loss of window focus, such as a click elsewhere, closes the popup.
    this.addWindowFocusListener(new WindowAdapter() {
      @Override
      public void windowLostFocus(final WindowEvent e) {
        close();
      }

    });
    this.htmlPanel = new JEditorPane() {

      @Override
      public Dimension getPreferredScrollableViewportSize() {
        // Both limits must be set. For example, width 300 and height 200 give a 300x200 viewport;
        // if either is null, the editor's default size is used.
        if (StdJLazyDescriptionDialog.this.maxWidth != null
            && StdJLazyDescriptionDialog.this.maxHeight != null) {
          return new Dimension(StdJLazyDescriptionDialog.this.maxWidth,
              StdJLazyDescriptionDialog.this.maxHeight);
        }
        return super.getPreferredScrollableViewportSize();
      }
    };
    this.htmlPanel.setContentType("text/html");
    this.htmlPanel.setEditable(false);

    // setup dialog
    final StdJPanel jPanel = new StdJPanel();
    // Only the width decides whether a scroll pane is used. A width without a height still
    // scrolls, but the viewport keeps its default size.
    if (this.maxWidth != null) {
      // Using a scroll pane
      this.panel = new StdJScrollPanel(this.htmlPanel);

      this.panel.setBorder(BorderFactory.createEmptyBorder());
      jPanel.add(this.panel, new StdJGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
    } else {
      jPanel.add(this.htmlPanel);
    }
    this.setContent(jPanel);

  }

  public void setText(final String txt) {
    this.htmlPanel.setText(txt);
    this.refreshUI();
  }
}
