/*
 * Main application window whose title shows the application name, build version and selected
 * document name, plus a trailing "*" while changes are unsaved. Listeners on the worksheet manager
 * refresh the title when a document is loaded or changed. Closing runs an unsaved-changes check
 * before the frame exits, and every undo/redo event except CLEAR marks the document changed.
 */
package eu.renrero.fides.ui;

import com.obtabex.desktop.ui.StdJFrame;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.undoredo.StdUndoRedoListener;
import com.obtabex.spring.undoredo.StdUndoRedoManager;

import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.springframework.boot.info.BuildProperties;

public class FidesFrame extends StdJFrame implements StdUIComponent {

	public FidesFrame() {
		super();
		// Closing is handled in windowClosing so that the change check can keep the window open.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		init();
		// Refresh the title when a document is loaded or changed
		FidesWorkSheetManager.addDocumentLoadedListener(this::refreshTitle);
		FidesWorkSheetManager.addDocumentChangedListener((e) -> refreshTitle());
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// A true result means the user cancelled, and the frame then stays open.
				boolean isCanceled = FidesWorkSheetManager.checkDocumentChanged(FidesFrame.this);
				if (!isCanceled) {
					FidesFrame.this.dispose();
					// Ends the JVM, and with it the Spring context.
					System.exit(0);
				}
			}
		});
		StdUndoRedoManager.addListener(e -> {

			// A CLEAR event leaves the changed flag as it is; every other undo/redo event sets it.
			if (!e.getType().equals(StdUndoRedoListener.StdUndoRedoEventType.CLEAR)) {
				FidesWorkSheetManager.setDocumentChanged(true);
			}
		});
	}

	private void refreshTitle() {
		setTitle(setupTitle());
		revalidate();
		repaint();
	}

	@Override
	protected String setupTitle() {
		BuildProperties properties = StdSpringUtil.getBean(BuildProperties.class);
		String title = StdSpringUtil.getProperty("spring.application.name") + " -" + properties.getVersion() + " - "
				+ FidesWorkSheetManager.getSelectedDocument().getName();
		if (FidesWorkSheetManager.isDocumentChanged()) {
			title += "*";
		}
		return title;
	}

	@Override
	protected String setupLogoPath() {
		return StdSpringUtil.getProperty("std.logo.path");
	}

}
