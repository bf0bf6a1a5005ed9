/*
 * Abstract main application window. The constructor makes closing the window end the process and
 * sets a 1000x600 minimum size. Subclasses supply the title and logo path, then call init, which
 * sets the window icons and shows the router's default view. refreshUI(view) replaces the whole
 * content pane with that view's component and remembers it, so the no-argument refreshUI rebuilds
 * the last view shown.
 */
package com.obtabex.desktop.ui;

import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.desktop.ui.view.StdJApplicationViewRouter;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.view.StdUIApplicationView;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JFrame;

import org.springframework.core.io.Resource;

public abstract class StdJFrame extends JFrame implements StdUIComponent {

    private static final StdLogger logger = StdLogger.get(StdJFrame.class);

    private StdUIApplicationView currentView;

    public StdJFrame() throws HeadlessException {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                dispose();
                System.exit(0);
            }
        });

        setMinimumSize(new Dimension(1000, 600));
    }

    protected void init(){
        setTitle(setupTitle());

        // A null logo path skips the icons. Any failure while loading the resource is only logged,
        // without the exception, and no icons are set.
        String logoPath = setupLogoPath();
        if(logoPath != null) {
            try {
                Resource logoResource = StdSpringUtil.getResource(logoPath);
                // The same resource is scaled to 16, 32, 48 and 64 pixels, so the platform can
                // pick the size it needs for title bar or task switcher.
                Image logo16 = StdSwingUtil.getImage(logoResource.getURL(), 16, 16);
                Image logo32 = StdSwingUtil.getImage(logoResource.getURL(), 32, 32);
                Image logo48 = StdSwingUtil.getImage(logoResource.getURL(), 48, 48);
                Image logo64 = StdSwingUtil.getImage(logoResource.getURL(), 64, 64);
                setIconImages(List.of(logo16, logo32, logo48, logo64));
            } catch (Exception e) {
                logger.error("Unable to get logo from path : " + logoPath);
            }
        }

        var defaultView = StdJApplicationViewRouter.getDefaultView();
        refreshUI(defaultView);
    }

    protected abstract String setupTitle();

    protected abstract String setupLogoPath();

    @Override
    public void refreshUI() {
        // Before init or refreshUI(view) has run, currentView is still null, and null is what gets
        // passed on.
        refreshUI(currentView);
    }

    public void refreshUI(StdUIApplicationView view) {
        currentView = view;
        // All previous children are removed first, so only one view is ever in the content pane.
        // validate then redoes the layout.
        this.getContentPane().removeAll();
        this.getContentPane().add(StdSwingUtil.getComponent(currentView));
        this.validate();
    }

}
