package eu.renrero.fides.ui.panel;

import com.obtabex.desktop.ui.component.StdJImage;
import com.obtabex.desktop.ui.component.StdJLabel;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.ui.other.AboutPanel;

import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;

import org.springframework.boot.info.BuildProperties;

public class AboutDesktopPanel extends StdJPanel implements AboutPanel {
    private static StdLogger logger = StdLogger.get(AboutDesktopPanel.class);

    private static final String OBTABEX_LINK = "https://vendor.example/";

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////
    public AboutDesktopPanel() {
        // Fetched once here; the version and release labels below both read from it, so the bean
        // must be available when the panel is built.
        BuildProperties properties = StdSpringUtil.getBean(BuildProperties.class);

        // Components
        StdJImage logo = new StdJImage("images/fides-splash.png", 458, 111);
        StdJLabel title = new StdJLabel(StdSpringUtil.getMessage("ABOUT_TITLE"));
        StdJLabel appVersion = new StdJLabel(StdSpringUtil.getMessage("VERSION") + " " + properties.getVersion());
        // The value is whatever the JVM has under the PID system property, appended after the
        // localized prefix.
        StdJLabel pid = new StdJLabel(StdSpringUtil.getMessage("PID") + " " + System.getProperty("PID"));
        StdJLabel releaseDate = new StdJLabel(StdSpringUtil.getMessage("RELEASE") + " " + StdDate.from(properties.getTime()).format("yyyy-MM-dd HH:mm:ss", true));
        StdJLabel copyright = new StdJLabel(StdSpringUtil.getMessage("COPYRIGHT"));

        this.setSizeFull();

        copyright.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                open(URI.create(OBTABEX_LINK));
            }
        });

        // Row 0 holds the logo, so the text rows start at 1, and each y++ moves the next label one
        // row down in the order the labels are added.
        int y = 1;
        this.add(logo, new StdJGBC(0, 0).setWeight(0, 0).setFill(GridBagConstraints.NONE).setInsets(5, 0, 10, 0));
        this.add(title, new StdJGBC(0, y++).setWeight(1, 0).setFill(13).setInsets(10, 0, 0, 0));
        this.add(appVersion, new StdJGBC(0, y++).setWeight(1, 0).setFill(13).setInsets(10, 0, 0, 0));
        this.add(pid, new StdJGBC(0, y++).setWeight(1, 0).setFill(13).setInsets(10, 0, 0, 0));
        this.add(releaseDate, new StdJGBC(0, y++).setWeight(1, 0).setFill(13).setInsets(10, 0, 0, 0));
        this.add(copyright, new StdJGBC(0, y++).setWeight(1, 0).setFill(13).setInsets(10, 0, 0, 0));
    }

    /**
     * Hands the URI to the default browser only when the desktop API is supported. An I/O failure
     * or missing support is logged, not shown to the user.
     */
    private static void open(URI uri) {
        if (Desktop.isDesktopSupported()) {
            try {
                Desktop.getDesktop().browse(uri);
            } catch (IOException e) {
                logger.error("Cannot open hyperlink", e);
            }
        } else {
            logger.error("Hyperlink not supported");
        }
    }
}
