/*
 * A non-modal about dialog owned by the first frame reported by the frame manager, so the other
 * windows stay usable while it is open.
 */
package com.obtabex.desktop.ui.dialog;

import com.obtabex.desktop.ui.StdJFrameManager;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dialog.StdUIAboutDialog;

public class StdJAboutDialog extends StdJDialog implements StdUIAboutDialog {

    public StdJAboutDialog() {
        super((StdUIComponent) StdJFrameManager.getInstance().getFirstFrame());
        this.setModal(false);
    }

}
