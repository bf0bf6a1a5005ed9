/*
 * Drives BOM item saves through the item dialog's commit and checks the undo/redo history they
 * leave. Each save is one step, and undo and redo walk back and forth through them. A new document
 * clears both directions, a save the database refuses records nothing, and a grouped action counts
 * as one step in a full history. saveThroughDialog runs the commit on the Swing thread and
 * rethrows any exception on the test thread, and itemNames reads back the product's top-level item
 * names after each step. A last test lays out the about panel and checks its texts and that the
 * title sits below the image.
 */
package eu.renrero.fides.topbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtabex.desktop.ui.component.StdJImage;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.undoredo.StdUndoRedoManager;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.FidesToolDesktopApplication;
import eu.renrero.fides.FidesToolDesktopApplicationTest;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.ui.bom.dialog.BOMItemDialogProxy;
import eu.renrero.fides.uicontroller.file.FidesFileUIController;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.springframework.boot.info.BuildProperties;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.test.context.ActiveProfiles;

/**
 * Undo/redo of the item dialog's saves and the about panel.
 */
@SpringBootTest(classes = FidesToolDesktopApplication.class)
@ActiveProfiles("test")
class TopBarActionsTest {

	@Test
	void undoAndRedoOfItemSavesRestoreEachStateAndNewDocumentClearsHistory() throws Exception {
		FidesToolDesktopApplicationTest.waitForStart();
		// A new document starts the test with an empty history, whatever earlier tests left.
		SwingUtilities.invokeAndWait(() -> StdSpringUtil.getBean(FidesFileUIController.class).newDocument());
		assertFalse(StdUndoRedoManager.hasUndo());
		ProductDTO product = FidesWorkSheetManager.getParentProduct();

		// Created, then renamed, each through the BOM item dialog's save.
		BOMFidesItemDTO item = BOMUtil.getNewInstance(BOMFidesItemType.SUB_SYSTEM, product);
		item.setName("Board A");
		BOMFidesItemDTO saved = saveThroughDialog(product, item);
		saved.setName("Board B");
		saveThroughDialog(product, saved);
		// The rename updated the same item, so there is one name, not two.
		assertEquals(List.of("Board B"), itemNames(product));
		assertTrue(StdUndoRedoManager.hasUndo());
		assertFalse(StdUndoRedoManager.hasRedo());

		// Each undo returns true while a step remains: the first reverts the rename, the second
		// the creation.
		assertTrue(StdUndoRedoManager.undo());
		assertEquals(List.of("Board A"), itemNames(product));
		assertTrue(StdUndoRedoManager.undo());
		assertEquals(List.of(), itemNames(product));
		assertFalse(StdUndoRedoManager.hasUndo());
		// Redo replays the two steps in their original order; a third redo finds nothing and
		// returns false.
		assertTrue(StdUndoRedoManager.redo());
		assertEquals(List.of("Board A"), itemNames(product));
		assertTrue(StdUndoRedoManager.redo());
		assertEquals(List.of("Board B"), itemNames(product));
		assertFalse(StdUndoRedoManager.redo());

		// The undone step now waits as a redo; the new document must clear it as well as the
		// remaining undo.
		assertTrue(StdUndoRedoManager.undo());
		SwingUtilities.invokeAndWait(() -> StdSpringUtil.getBean(FidesFileUIController.class).newDocument());
		assertFalse(StdUndoRedoManager.hasUndo());
		assertFalse(StdUndoRedoManager.hasRedo());
	}

	@Test
	void itemSaveRefusedByTheDatabaseFailsOnceAndChangesNothing() throws Exception {
		FidesToolDesktopApplicationTest.waitForStart();
		SwingUtilities.invokeAndWait(() -> StdSpringUtil.getBean(FidesFileUIController.class).newDocument());
		ProductDTO product = FidesWorkSheetManager.getParentProduct();
		BOMFidesItemDTO item = BOMUtil.getNewInstance(BOMFidesItemType.SUB_SYSTEM, product);
		item.setName("Board A");
		saveThroughDialog(product, item);

		// The name column holds 255 characters: a longer name is refused by the database, and that
		// refusal, not the failure of a second try, is what the dialog gets.
		BOMFidesItemDTO tooLong = BOMUtil.getNewInstance(BOMFidesItemType.SUB_SYSTEM, product);
		tooLong.setName("B".repeat(300));
		// saveThroughDialog rethrows the dialog's exception as is, so the database's own exception
		// type reaches assertThrows.
		assertThrows(DataIntegrityViolationException.class, () -> saveThroughDialog(product, tooLong));
		assertEquals(List.of("Board A"), itemNames(product));
		// Only the first save can be undone.
		assertTrue(StdUndoRedoManager.undo());
		assertEquals(List.of(), itemNames(product));
		assertFalse(StdUndoRedoManager.hasUndo());
	}

	@Test
	void actionSavingSeveralItemsIntoAFullHistoryDropsOnlyTheOldestStep() throws Exception {
		FidesToolDesktopApplicationTest.waitForStart();
		SwingUtilities.invokeAndWait(() -> StdSpringUtil.getBean(FidesFileUIController.class).newDocument());
		ProductDTO product = FidesWorkSheetManager.getParentProduct();
		BOMFidesItemDTO item = BOMUtil.getNewInstance(BOMFidesItemType.SUB_SYSTEM, product);
		item.setName("Board 0");
		item = saveThroughDialog(product, item);
		// The history (std.undoredo.count steps) is filled with renames.
		int historySize = Integer.parseInt(StdSpringUtil.getProperty("std.undoredo.count"));
		for (int i = 1; i <= historySize; i++) {
			item.setName("Board " + i);
			item = saveThroughDialog(product, item);
		}
		// One action saving two items, as the table's SAVE does, drops the oldest step only.
		BOMItemConsumer consumer = StdSpringUtil.getBean(BOMItemConsumer.class);
		// Both saves between start and end form one step; ending in finally closes the group even
		// if a save throws.
		StdUndoRedoManager.startUndoRedoAction();
		try {
			BOMFidesItemDTO other = BOMUtil.getNewInstance(BOMFidesItemType.SUB_SYSTEM, product);
			other.setName("Other");
			consumer.saveFidesItem(other);
			item.setName("Board X");
			consumer.saveFidesItem(item);
		} finally {
			StdUndoRedoManager.endUndoRedoAction();
		}
		// Trace with N = 3: the group drops the rename to Board 1, leaving the renames to Board 2
		// and Board 3 and the group. Undoing the group gives Board 3, then Board 2, then Board 1,
		// and no step is left. Had the group counted as two steps, the rename to Board 2 would be
		// gone too, and the loop would not reach Board 1.
		for (int i = historySize; i >= 1; i--) {
			assertTrue(StdUndoRedoManager.undo());
			assertEquals(List.of("Board " + i), itemNames(product));
		}
		assertFalse(StdUndoRedoManager.hasUndo());
	}

	private BOMFidesItemDTO saveThroughDialog(ProductDTO product, BOMFidesItemDTO item) throws Exception {
		// The dialog runs on the Swing thread, so its result and any exception are carried out
		// through these references.
		AtomicReference<BOMFidesItemDTO> saved = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				// The dialog is built with no owner and an empty callback; only its commit is
				// used.
				BOMItemDialogProxy dialog = new BOMItemDialogProxy(null, product, () -> { });
				dialog.setEntity(item);
				saved.set(dialog.commit());
			} catch (Exception e) {
				error.set(e);
			}
		});
		// Rethrowing here, outside invokeAndWait, keeps the original exception instead of the
		// InvocationTargetException that invokeAndWait would wrap it in.
		if (error.get() != null) {
			throw error.get();
		}
		return saved.get();
	}

	private List<String> itemNames(ProductDTO product) throws Exception {
		// Lists the names of the product's top-level items (null parent item) in the order the
		// query returns them.
		return StdSpringUtil.getBean(BOMItemConsumer.class).getFidesItems(product.getId(), null, StdQueryDTO.empty()).stream()
				.map(BOMFidesItemDTO::getName).toList();
	}

	@Test
	void aboutPanelShowsTitleBelowTheSplashWithBuildVersionAndPid() throws Exception {
		FidesToolDesktopApplicationTest.waitForStart();
		List<String> texts = new ArrayList<>();
		List<Component> components = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			JPanel panel = (JPanel) StdSpringUtil.getBeanInstance("aboutPanel");
			// A fixed size and doLayout give the children bounds, which the position check at the
			// end needs.
			panel.setSize(500, 350);
			panel.doLayout();
			for (Component component : panel.getComponents()) {
				components.add(component);
				// Every child is read as a label; texts and components are filled in the same
				// loop, so an index in one names the same child in the other.
				texts.add(((JLabel) component).getText());
			}
		});

		String version = StdSpringUtil.getBean(BuildProperties.class).getVersion();
		// The version line joins the VERSION message and the build version with a space; the PID
		// line does the same with this process's id.
		assertTrue(texts.contains(StdSpringUtil.getMessage("VERSION") + " " + version), texts.toString());
		assertTrue(texts.contains(StdSpringUtil.getMessage("PID") + " " + ProcessHandle.current().pid()), texts.toString());
		assertTrue(texts.contains(StdSpringUtil.getMessage("COPYRIGHT")), texts.toString());
		// The title is laid out under the splash image, not hidden behind it.
		Component logo = components.stream().filter(StdJImage.class::isInstance).findFirst().orElseThrow();
		// The title is found through the index of its text, which works because both lists share
		// indexes.
		Component title = components.get(texts.indexOf(StdSpringUtil.getMessage("ABOUT_TITLE")));
		// The title's top must be at or below the image's bottom edge.
		assertTrue(title.getY() >= logo.getY() + logo.getHeight(), "title at " + title.getY());
	}
}
