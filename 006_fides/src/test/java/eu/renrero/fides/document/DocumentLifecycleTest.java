/*
 * Drives the document lifecycle on the program's real FidesFrame: the save-changes prompt reached
 * through checkDocumentChanged, replacing a document, a save that fails, the page buttons and the
 * properties form. Prompts are answered by clickButtonLater, armed before the call that raises
 * them, and Swing work runs through invokeAndWait so each step has finished before it is checked.
 * Components are found by walking the frame with find, page buttons by their localized label text
 * and the form by its type.
 */
package eu.renrero.fides.document;

import static eu.renrero.fides.document.DocumentTestSupport.approveFileChooser;
import static eu.renrero.fides.document.DocumentTestSupport.clickButtonLater;
import static eu.renrero.fides.document.DocumentTestSupport.fillWorksheet;
import static eu.renrero.fides.document.DocumentTestSupport.find;
import static eu.renrero.fides.document.DocumentTestSupport.newDocument;
import static eu.renrero.fides.document.DocumentTestSupport.onEdt;
import static eu.renrero.fides.document.DocumentTestSupport.save;
import static eu.renrero.fides.document.DocumentTestSupport.saveAs;
import static eu.renrero.fides.document.DocumentTestSupport.takeShownMessages;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtabex.desktop.ui.form.StdJEntityFormPanel;
import com.obtabex.desktop.ui.view.StdJApplicationViewRouter;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.undoredo.StdUndoRedoManager;

import eu.renrero.fides.FidesToolDesktopApplication;
import eu.renrero.fides.FidesToolDesktopApplicationTest;
import eu.renrero.fides.consumer.DocumentConsumer;
import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.ui.FidesFrame;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * The quit prompt, a new document, page navigation and the properties page, driven on the
 * program's own frame.
 */
@SpringBootTest(classes = FidesToolDesktopApplication.class)
@ActiveProfiles("test")
class DocumentLifecycleTest {

	/**
	 * A new folder for each test, used wherever a file is saved.
	 */
	@TempDir
	Path dir;

	@BeforeEach
	void newWorksheet() throws Exception {
		// Each test begins from a new document rather than from the previous test's worksheet.
		FidesToolDesktopApplicationTest.waitForStart();
		newDocument();
	}

	@Test
	void newDocumentAsksFirstThenReplacesTheOldOne() throws Exception {
		// One user action, recorded for undo as the screens record theirs.
		onEdt(() -> {
			// Bracketing fillWorksheet between start and end makes all of its changes a single
			// undo step.
			StdUndoRedoManager.startUndoRedoAction();
			fillWorksheet();
			StdUndoRedoManager.endUndoRedoAction();
		});
		DocumentDTO old = FidesWorkSheetManager.getSelectedDocument();
		assertTrue(FidesWorkSheetManager.isDocumentChanged());
		assertTrue(StdUndoRedoManager.hasUndo());

		// "New" first asks whether to save the changed document; "No" leaves it unsaved.
		clickButtonLater(StdSpringUtil.getMessage("NO"));
		assertFalse(checkDocumentChanged(), "not cancelled");
		newDocument();

		List<DocumentDTO> documents = StdSpringUtil.getBean(DocumentConsumer.class).getAllDocuments();
		// Only one document is stored afterwards: the old document is gone, not kept beside the
		// new one.
		assertEquals(1, documents.size());
		DocumentDTO created = FidesWorkSheetManager.getSelectedDocument();
		assertEquals(documents.get(0).getId(), created.getId());
		assertNotEquals(old.getId(), created.getId());
		assertEquals("NEW", created.getName());
		assertEquals("Unknown", created.getAuthor());
		assertTrue(StdSpringUtil.getBean(MissionProfileConsumer.class).getMissionProfilesBy(created, StdQueryDTO.empty()).isEmpty());
		// The parent product now belongs to the new document.
		assertEquals(created.getId(), FidesWorkSheetManager.getParentProduct().getDocumentId());
		// The undo history recorded above is cleared together with the old document.
		assertFalse(StdUndoRedoManager.hasUndo());
		assertFalse(FidesWorkSheetManager.isDocumentChanged());
	}

	@Test
	void quittingWithChangesAsksCancelKeepsYesSaves() throws Exception {
		fillWorksheet();
		// Marks the document changed explicitly, so the quit check raises its prompt.
		onEdt(() -> FidesWorkSheetManager.setDocumentChanged(true));

		clickButtonLater(StdSpringUtil.getMessage("CANCEL"));
		assertTrue(checkDocumentChanged(), "cancelled: the window stays open");
		assertTrue(FidesWorkSheetManager.isDocumentChanged());

		// Yes saves first; this document has no file yet, so the chooser asks for one.
		File file = dir.resolve("quit.fides").toFile();
		clickButtonLater(StdSpringUtil.getMessage("YES"));
		// After Yes, the chooser asks for a file; it is armed here for that second dialog.
		approveFileChooser(file);
		assertFalse(checkDocumentChanged(), "not cancelled: the program may stop");
		// The written file holds the worksheet's content, checked by a name that fillWorksheet
		// provides.
		assertTrue(Files.readString(file.toPath()).contains("name=\"Ground\""));
		assertFalse(FidesWorkSheetManager.isDocumentChanged());
		assertTrue(takeShownMessages().isEmpty());
	}

	@Test
	void failedSaveAsLeavesTheDocumentChanged() throws Exception {
		fillWorksheet();
		onEdt(() -> FidesWorkSheetManager.setDocumentChanged(true));

		// The chosen folder does not exist, so the file cannot be written.
		File file = dir.resolve("missing").resolve("lost.fides").toFile();
		saveAs(file);
		String shown = String.join("\n", takeShownMessages());
		assertTrue(shown.contains("Cannot save document"), shown);
		assertFalse(file.exists());
		// A failed write leaves the document flagged as changed, so its changes are not treated as
		// saved.
		assertTrue(FidesWorkSheetManager.isDocumentChanged());

		// "Save" now targets the same file and fails the same way.
		save();
		shown = String.join("\n", takeShownMessages());
		assertTrue(shown.contains("Cannot save document"), shown);
		assertTrue(FidesWorkSheetManager.isDocumentChanged());
	}

	@Test
	void navigationBarSwitchesPages() throws Exception {
		clickPage("PAGE_MISSION_PROFILE");
		assertEquals("mission-profile", StdJApplicationViewRouter.getCurrentViewRoute());
		clickPage("PAGE_PROPERTIES");
		assertEquals("properties", StdJApplicationViewRouter.getCurrentViewRoute());
		// The properties page shows an entity form, which the BOM page below no longer contains.
		assertNotNull(inFrame(StdJEntityFormPanel.class::isInstance));
		clickPage("PAGE_BOM");
		assertEquals("bom", StdJApplicationViewRouter.getCurrentViewRoute());
		assertNotNull(inFrame(JTree.class::isInstance));
		assertNull(inFrame(StdJEntityFormPanel.class::isInstance));
		// The custom family page is offered only by documents that enable custom families.
		assertNull(pageButton("PAGE_CUSTOM_FAMILY"));
	}

	@Test
	void propertiesAreSavedAndToggleTheCustomFamilyPage() throws Exception {
		clickPage("PAGE_PROPERTIES");
		// Turning custom families on is what makes the custom family page button appear.
		saveProperties("Bob", true);

		DocumentDTO stored = StdSpringUtil.getBean(DocumentConsumer.class).getAllDocuments().get(0);
		assertEquals("Bob", stored.getAuthor());
		assertTrue(stored.getEnableCustomFamilies());
		clickPage("PAGE_CUSTOM_FAMILY");
		assertEquals("custom-family", StdJApplicationViewRouter.getCurrentViewRoute());

		clickPage("PAGE_PROPERTIES");
		// Saved to a file while the page is open, the page shows the stored document.
		saveAs(dir.resolve("props.fides").toFile());
		// After saveAs, the form shows the document's file name and its stored author and
		// software.
		StdJEntityFormPanel<?> form = (StdJEntityFormPanel<?>) inFrame(StdJEntityFormPanel.class::isInstance);
		assertEquals("props.fides", form.getField("name").getValue());
		assertEquals("Bob", form.getField("author").getValue());
		assertEquals(stored.getSoftware(), form.getField("software").getValue());
		assertTrue(form.getField("software").isReadOnly());
		// Turning custom families off again removes the page button.
		saveProperties("Bob", false);
		assertFalse(StdSpringUtil.getBean(DocumentConsumer.class).getAllDocuments().get(0).getEnableCustomFamilies());
		assertNull(pageButton("PAGE_CUSTOM_FAMILY"));
		assertTrue(takeShownMessages().isEmpty());
	}

	/** Fills the properties page and presses its SAVE button. */
	@SuppressWarnings("unchecked")
	private void saveProperties(String author, boolean enableCustomFamilies) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			StdJEntityFormPanel<?> form = (StdJEntityFormPanel<?>) inFrame(StdJEntityFormPanel.class::isInstance);
			((com.obtabex.oneui.form.StdUIField<String>) form.getField("author")).setValue(author);
			((com.obtabex.oneui.form.StdUIField<Boolean>) form.getField("enableCustomFamilies")).setValue(enableCustomFamilies);
			((AbstractButton) find(form, c -> c instanceof AbstractButton button
					&& StdSpringUtil.getMessage("SAVE").equals(button.getToolTipText()))).doClick();
		});
	}

	private boolean checkDocumentChanged() throws Exception {
		// The one-cell array carries the result out of the lambda; true means the prompt was
		// cancelled.
		boolean[] canceled = new boolean[1];
		SwingUtilities.invokeAndWait(() -> canceled[0] = FidesWorkSheetManager.checkDocumentChanged(null));
		return canceled[0];
	}

	private void clickPage(String labelKey) throws Exception {
		// pageButton returns null when no such button exists, so clicking a missing page fails
		// with a NullPointerException.
		SwingUtilities.invokeAndWait(() -> pageButton(labelKey).doClick());
	}

	private static AbstractButton pageButton(String labelKey) {
		String label = StdSpringUtil.getMessage(labelKey);
		// A page button is any AbstractButton holding a JLabel with the localized text; null when
		// none matches, which the tests use to prove a page is not offered.
		return (AbstractButton) inFrame(c -> c instanceof AbstractButton button
				&& find(button, l -> l instanceof JLabel text && label.equals(text.getText())) != null);
	}

	private static Component inFrame(java.util.function.Predicate<Component> predicate) {
		// Looks up the open FidesFrame among all windows; orElseThrow fails the test when it is
		// not shown.
		FidesFrame frame = (FidesFrame) Arrays.stream(Window.getWindows()).filter(FidesFrame.class::isInstance).findFirst().orElseThrow();
		return find(frame, predicate);
	}
}
