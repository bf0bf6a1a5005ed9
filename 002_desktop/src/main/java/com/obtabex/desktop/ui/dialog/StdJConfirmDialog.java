/*
 * Shows a modal, undecorated confirmation with an optional title, a question icon and a message
 * rendered as HTML. The buttons come from the mode passed to the constructor. The yes or OK button
 * runs okAction and closes. The no button runs nokAction if one is given and closes. Cancel sets
 * isCanceled and closes through the base class.
 */
package com.obtabex.desktop.ui.dialog;

import com.obtabex.desktop.ui.component.StdJLabel;
import com.obtabex.desktop.ui.component.StdJTitleLabel;
import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dialog.StdUIDialogMode;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.txt.StdTxtUtils;

import java.awt.GridBagConstraints;

import lombok.Getter;

public class StdJConfirmDialog extends StdJDialog {

    private final String titleMessage;
    private final String message;
    private final transient Runnable okAction;
    private final transient Runnable nokAction;

    @Getter
    private boolean isCanceled = false;

    public StdJConfirmDialog(StdUIComponent sourceComponent, String titleKey, String message,
            Runnable okAction, Runnable nokAction, StdUIDialogMode dialogMode) {
        super(sourceComponent);
        // The title key goes through the message lookup. When that yields null, the title row is
        // skipped and the icon and message take row 0.
        titleMessage = StdSpringUtil.getMessage(titleKey);
        this.message = message;
        this.okAction = okAction;
        this.nokAction = nokAction;
        this.setMode(dialogMode);
        // This reaches the base override, which adds a light gray line border in place of window
        // decorations. Swing allows this only before the dialog is displayable.
        super.setUndecorated(true);
        setupContent();
    }

    protected void setupContent() {
        StdJPanel contentPanel = new StdJPanel();

        int y = 0;
        if (titleMessage != null) {
            StdJTitleLabel titleLabel = new StdJTitleLabel(titleMessage);
            // The post-increment leaves the title on row 0 across both columns and moves the icon
            // and message to row 1.
            contentPanel.add(titleLabel, new StdJGBC(0, y++, 2, 1).setWeight(0, 0).setFill(GridBagConstraints.NONE).setAnchor(GridBagConstraints.WEST));
        }

        StdJLabel iconLabel = new StdJLabel(StdSwingIconFactory.getIcon("QUESTION"));
        contentPanel.add(iconLabel, new StdJGBC(0, y).setWeight(0, 0).setFill(GridBagConstraints.NONE).setInsets(10, 0, 10, 10));

        StdJLabel messageLabel = new StdJLabel("<html>" + StdTxtUtils.toHtml(message) + "</html>");
        contentPanel.add(messageLabel, new StdJGBC(1, y).setWeight(0, 0).setFill(GridBagConstraints.NONE).setInsets(10, 0, 10, 0));

        this.setContent(contentPanel);
    }

    @Override
    public void open() {
        // pack sizes the dialog to its content before super.open computes the position from that
        // size.
        this.pack();
        super.open();
    }

    @Override
    protected void ok() {
        // okAction is run without a null check, while nokAction may be null.
        this.okAction.run();
        this.close();
    }

    @Override
    protected void nok() {
        if (this.nokAction != null) {
            this.nokAction.run();
        }
        this.close();
    }

    @Override
    protected void cancel() {
        // Set before super.cancel closes the dialog and notifies close listeners, so those
        // listeners see isCanceled as true.
        this.isCanceled = true;
        super.cancel();
    }
}
