/*
 * Base modal Swing dialog whose content area sits above a bottom-right row of buttons. setMode
 * builds those buttons, and their clicks call the ok, nok and cancel hooks that subclasses
 * override. The owner comes from the source component, or from the frame manager bean when there
 * is none. open positions, registers with the frame manager and shows the dialog. close hides it
 * and notifies close listeners; one of these is added by the constructor and removes the dialog
 * from the frame manager. The size setters clamp to the screen.
 */
package com.obtabex.desktop.ui.dialog;

import com.obtabex.desktop.ui.StdJFrameManager;
import com.obtabex.desktop.ui.button.StdJButton;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.desktop.ui.util.StdSwingDisplayUtil;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.button.StdUIButtonShortcut;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dialog.StdUIDialog;
import com.obtabex.oneui.dialog.StdUIDialogCloseEvent;
import com.obtabex.oneui.dialog.StdUIDialogCloseListener;
import com.obtabex.oneui.dialog.StdUIDialogMode;
import com.obtabex.oneui.panel.StdUIPanel;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdListenerRegistration;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;

import lombok.AccessLevel;
import lombok.Setter;

public class StdJDialog extends JDialog implements StdUIDialog {

    /**
     * setupPosition reads this on each open or refreshUI. AS_POPUP also needs a source component.
     */
    @Setter(AccessLevel.PROTECTED)
    private StdJDialogPosition position = StdJDialogPosition.CENTER;

    /**
     * sourceComponent stays null when none is given. parentWindow is the owner used by center.
     * parentFrame is the enclosing frame used by displayOnTop and displayAsPopup.
     */
    protected Component sourceComponent;
    protected Window parentFrame;
    protected Window parentWindow;

    protected StdJPanel dialogPanel;
    private Container contentPanel;
    private StdJPanel buttonsPanel;

    /**
     * close() calls these directly. addCloseListener also wraps each one as a windowClosing
     * listener, so closing from the title bar reaches them too.
     */
    private final List<StdUIDialogCloseListener> closeListeners;

    /**
     * mousePressed records this, and mouseDragged reads it to compute the move.
     */
    private Point moveInitialClick;

    protected Rectangle displayScreen;

    /**
     * This keeps addFrame from running twice when both open and windowOpened register the dialog.
     */
    private boolean isRegistered = false;

    public StdJDialog(StdUIComponent sourceComponent) {
        this(sourceComponent, false);
    }

    public StdJDialog(StdUIComponent sourceComponent, boolean isParentFrame) {
        // getOwner is static because it must run before the instance exists. It is called again
        // below to keep the result in parentWindow.
        super(getOwner(sourceComponent, isParentFrame));
        if (sourceComponent != null) {
            this.sourceComponent = StdSwingUtil.getComponent(sourceComponent);
        }
        closeListeners = new ArrayList<>();
        this.parentWindow = getOwner(sourceComponent, isParentFrame);
        this.parentFrame = getOwnerFrame(sourceComponent);
        this.setModal(true);
        init();
        // This registers the dialog only if it is visible when opened, and records the screen
        // bounds once the dialog is on screen.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                if (isOpened()) {
                    registerWindow();
                }
                displayScreen = StdSwingDisplayUtil.getScreenSize(StdJDialog.this);
            }
        });
        // This listener is attached in the constructor, so any close, whether through close() or
        // the window's close box, unregisters the dialog and lets a later open register it again.
        addCloseListener(e -> {
            var frameManager = (StdJFrameManager)StdSpringUtil.getBean("jframeManager");
            frameManager.removeFrame(this);
            isRegistered = false;
        });
    }

    private void registerWindow() {
        if (!isRegistered) {
            var frameManager = (StdJFrameManager)StdSpringUtil.getBean("jframeManager");
            frameManager.addFrame(this);
            isRegistered = true;
        }
    }

    private static Window getOwner(StdUIComponent sourceComponent, boolean isParentFrame) {
        if (isParentFrame) {
            return getOwnerFrame(sourceComponent);
        } else {
            return getOwnerWindow(sourceComponent);
        }
    }

    private static Window getOwnerWindow(StdUIComponent sourceComponent) {
        // A null or non-Swing source fails the instanceof test and falls back to the frame
        // manager's current window. A Window is used as is; any other component uses its parent
        // window.
        if (sourceComponent instanceof Component swingComponent) {
            if (swingComponent instanceof Window windowComponent) {
                return windowComponent;
            } else {
                return StdSwingUtil.getParentWindow(swingComponent);
            }
        } else {
            var frameManager = (StdJFrameManager)StdSpringUtil.getBean("jframeManager");
            return frameManager.getCurrentWindow();
        }
    }

    private static Window getOwnerFrame(StdUIComponent sourceComponent) {
        // This works like getOwnerWindow, but the fallback is the frame manager's first frame.
        if (sourceComponent instanceof Component swingComponent) {
            if (swingComponent instanceof Frame frameComponent) {
                return frameComponent;
            } else {
                return StdSwingUtil.getParentFrame(swingComponent);
            }
        } else {
            var frameManager = (StdJFrameManager)StdSpringUtil.getBean("jframeManager");
            return frameManager.getFirstFrame();
        }
    }

    private void init() {
        dialogPanel = new StdJPanel();
        contentPanel = new StdJPanel();
        // Row 0 has weight 100 and takes all spare space, while the buttons row keeps its
        // preferred size in the south-east corner.
        dialogPanel.add(contentPanel, new StdJGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
        buttonsPanel = new StdJPanel();
        dialogPanel.add(buttonsPanel, new StdJGBC(0, 1).setWeight(0, 0).setFill(GridBagConstraints.NONE).setAnchor(GridBagConstraints.SOUTHEAST).setInsets(10, 0, 10, 10));
        this.setContentPane(dialogPanel);
    }

    public void setMode(StdUIDialogMode mode) {
        // The clear lets a later call replace the buttons instead of adding to them.
        buttonsPanel.removeAll();
        List<StdUIButtonDescriptor> buttonDescriptors = getButtonDescriptors(mode);
        int x = 0;
        for (StdUIButtonDescriptor buttonDescriptor : buttonDescriptors) {
            StdJButton button = new StdJButton();
            button.setDescriptor(buttonDescriptor);
            StdSwingUtil.setComponentSize(button, 100, 25);
            // x grows by one per descriptor, so the buttons sit left to right in list order, each
            // 100 by 25 pixels.
            buttonsPanel.add(button, new StdJGBC(x, 0).setWeight(0, 0).setFill(GridBagConstraints.NONE).setInsets(0, 5, 0, 5));
            x++;
        }
    }

    private List<StdUIButtonDescriptor> getButtonDescriptors(StdUIDialogMode mode) {
        List<StdUIButtonDescriptor> buttonDescriptors = new ArrayList<>();
        // Enter is bound to the primary, focused button that calls ok, and Escape to cancel.
        // MODE_YES_NO binds no Escape, so only its buttons can close it. A mode not listed here
        // gets an empty list and no buttons.
        switch (mode) {
            case MODE_OK_CANCEL -> {
                buttonDescriptors.add(StdUIButtonDescriptor.fromLabel(StdSpringUtil.getMessage("OK"))
                        .withPrimaryStyle()
                        .withShortcut(StdUIButtonShortcut.ENTER)
                        .focus(true)
                        .onCLick(button -> ok()));
                buttonDescriptors.add(StdUIButtonDescriptor.fromLabel(StdSpringUtil.getMessage("CANCEL"))
                        .withShortcut(StdUIButtonShortcut.ESCAPE)
                        .onCLick(button -> cancel()));
            }
            case MODE_YES_NO -> {
                buttonDescriptors.add(StdUIButtonDescriptor.fromLabel(StdSpringUtil.getMessage("YES"))
                        .withPrimaryStyle()
                        .withShortcut(StdUIButtonShortcut.ENTER)
                        .focus(true)
                        .onCLick(button -> ok()));
                buttonDescriptors.add(StdUIButtonDescriptor.fromLabel(StdSpringUtil.getMessage("NO"))
                        .onCLick(button -> nok()));
            }
            case MODE_YES_NO_CANCEL -> {
                buttonDescriptors.add(StdUIButtonDescriptor.fromLabel(StdSpringUtil.getMessage("YES"))
                        .withPrimaryStyle()
                        .withShortcut(StdUIButtonShortcut.ENTER)
                        .focus(true)
                        .onCLick(button -> ok()));
                buttonDescriptors.add(StdUIButtonDescriptor.fromLabel(StdSpringUtil.getMessage("NO"))
                        .onCLick(button -> nok()));
                buttonDescriptors.add(StdUIButtonDescriptor.fromLabel(StdSpringUtil.getMessage("CANCEL"))
                        .withShortcut(StdUIButtonShortcut.ESCAPE)
                        .onCLick(button -> cancel()));
            }
            case MODE_CLOSE -> {
                buttonDescriptors.add(StdUIButtonDescriptor.fromLabel(StdSpringUtil.getMessage("CLOSE"))
                        .withShortcut(StdUIButtonShortcut.ESCAPE)
                        .onCLick(button -> cancel()));
            }
        }
        return buttonDescriptors;
    }

    /**
     * The dialog is repositioned after pack because pack can change its size, and every placement
     * depends on that size.
     */
    public void refreshUI() {
        revalidate();
        pack();
        setupPosition();
    }

    public void setupPosition() {
        switch (position) {
            case CENTER -> center();
            case ON_TOP -> displayOnTop();
            case AS_POPUP -> {
                // Without a source component there is nothing to anchor to, so AS_POPUP falls back
                // to center.
                if (sourceComponent != null) {
                    displayAsPopup();
                } else {
                    center();
                }
            }
        }
    }

    protected void center() {
        int width = getWidth();
        int height = getHeight();
        Rectangle parentSize = parentWindow.getBounds();
        Point parentLocation = parentWindow.getLocation();
        // For example, a parent of 1000 by 800 at (100,50) and a dialog of 400 by 300 give x=300
        // and y=250, so the dialog is placed at (400,300).
        int x = (parentSize.width / 2) - (width / 2);
        int y = (parentSize.height / 2) - (height / 2);
        this.setLocation(x + parentLocation.x, y + parentLocation.y);
    }

    protected void displayOnTop() {
        int width = getWidth();
        Rectangle parentSize = parentFrame.getBounds();
        Point parentLocation = parentFrame.getLocation();
        int x = (parentSize.width / 2) - (width / 2);
        // The dialog is centered horizontally on the frame and aligned with the frame's top edge.
        int y = 0;
        this.setLocation(x + parentLocation.x, y + parentLocation.y);
    }

    protected void displayAsPopup() {
        int width = getWidth();
        int height = getHeight();
        Rectangle parentSize = parentFrame.getBounds();
        Point parentLocation = parentFrame.getLocation();
        Rectangle componentSize = sourceComponent.getBounds();
        Point componentLocation = sourceComponent.getLocationOnScreen();
        // The dialog goes 3 pixels below the source component, pulled back so its right and bottom
        // edges stay 15 pixels inside the frame, and both coordinates are then shifted by 3. For
        // example, with a frame of 1200 by 900 at (0,0), a dialog of 400 by 300, and a component
        // at (1000,200) of height 20, x=min(1000,785)=785 and y=min(223,585)=223, so the dialog
        // lands at (788,226).
        int x = Math.min(componentLocation.x, (parentSize.width + parentLocation.x) - width - 15);
        int y = Math.min(componentLocation.y + componentSize.height + 3, (parentSize.height + parentLocation.y) - height - 15);
        this.setLocation(x + 3, y + 3);
    }

    public void setContent(StdUIComponent component) {
        Component swingComponent = StdSwingUtil.getComponent(component);
        // Only a Container replaces the content; any other component is ignored. The replacement
        // takes the same row 0 slot, plus 10-pixel insets at the top and sides.
        if (swingComponent instanceof Container swingContainer) {
            dialogPanel.remove(contentPanel);
            dialogPanel.add(swingComponent, new StdJGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH).setInsets(10, 10, 0, 10));
            contentPanel = swingContainer;
            revalidate();
            repaint();
        }
    }

    public void setDialogWidth(int width) {
        // Only an upper bound is applied, and the requested size is cut to the screen size.
        int maxWidth = StdSwingDisplayUtil.getScreenWidth(this);
        if (width > maxWidth) {
            width = maxWidth;
        }
        StdSwingUtil.setComponentWidth(this, width);
    }

    public void setDialogHeight(int height) {
        int maxHeight = StdSwingDisplayUtil.getScreenSize(this).height;
        if (height > maxHeight) {
            height = maxHeight;
        }
        StdSwingUtil.setComponentHeight(this, height);
    }

    public void setDialogSize(int width, int height) {
        int maxHeight = StdSwingDisplayUtil.getScreenSize(this).height;
        if (height > maxHeight) {
            height = maxHeight;
        }
        int maxWidth = StdSwingDisplayUtil.getScreenWidth(this);
        if (width > maxWidth) {
            width = maxWidth;
        }
        StdSwingUtil.setComponentSize(this, width, height);
    }

    /**
     * The dialog is positioned and registered before setVisible because, when modal, setVisible
     * does not return until the dialog is hidden.
     */
    public void open() {
        setupPosition();
        registerWindow();
        setVisible(true);
    }

    public boolean isOpened() {
        return isVisible();
    }

    /**
     * The dialog is hidden, not disposed, so it can be opened again. Listeners run in the order
     * they were added, each with a new event.
     */
    public void close() {
        setVisible(false);
        for (StdUIDialogCloseListener closeListener : closeListeners) {
            closeListener.dialogClosed(new StdUIDialogCloseEvent());
        }
    }

    public StdListenerRegistration addCloseListener(StdUIDialogCloseListener listener) {
        WindowAdapter swingListener = new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                listener.dialogClosed(new StdUIDialogCloseEvent());
            }
        };
        addWindowListener(swingListener);
        closeListeners.add(listener);
        // The returned registration removes both the Swing wrapper and the list entry, so neither
        // close path reaches the listener afterwards.
        return () -> {
            removeWindowListener(swingListener);
            closeListeners.remove(listener);
        };
    }

    @Override
    public void setUndecorated(boolean undecorated) {
        super.setUndecorated(undecorated);
        if (undecorated) {
            // Without window decorations, the rounded light gray line marks the dialog's edge.
            dialogPanel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1, true));
        } else {
            this.dialogPanel.setBorder(BorderFactory.createEmptyBorder());
        }
    }

    protected void ok() {
        // To override
    }

    protected void nok() {
        // To override
    }

    /**
     * The default cancel only closes; subclasses such as the confirm dialog override it to record
     * state first.
     */
    protected void cancel() {
        close();
    }

    @Override
    public String toString() {
        return this.getTitle();
    }

    /**
     * Pressing the panel records the click point in panel coordinates, and each drag moves the
     * dialog by the offset from that point. For example, a press at (50,20) then a drag at (60,25)
     * moves the dialog by (10,5). Since the panel moves with the dialog, the offset is always
     * taken from the same click point. A null panel adds no listeners.
     */
    public void setMovableWithPanelDrag(StdUIPanel uiPanel) {

        Component panel = StdSwingUtil.getComponent(uiPanel);

        if (panel != null) {

            panel.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    moveInitialClick = e.getPoint();
                }
            });

            panel.addMouseMotionListener(new MouseMotionAdapter() {
                @Override
                public void mouseDragged(MouseEvent e) {
                    int thisX = StdJDialog.this.getLocation().x;
                    int thisY = StdJDialog.this.getLocation().y;

                    int xMoved = e.getX() - moveInitialClick.x;
                    int yMoved = e.getY() - moveInitialClick.y;

                    int newX = thisX + xMoved;
                    int newY = thisY + yMoved;
                    StdJDialog.this.setLocation(newX, newY);
                }
            });
        }
    }

    public enum StdJDialogPosition {
        CENTER,
        ON_TOP,
        AS_POPUP;
    }
}
