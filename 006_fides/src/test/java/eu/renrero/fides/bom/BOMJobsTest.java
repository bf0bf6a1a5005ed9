/*
 * Runs BOM scenarios against the desktop application's Spring context, each on a fresh document
 * whose parent product is the root every item is built under. Items are made with BOMUtil
 * instances and saved through BOMItemConsumer. Components also get a family and one numeric family
 * value through FamilyConsumer. Results are then read back through the same consumers, the tree
 * data provider, the list tab or the item dialog. Swing work goes through onEdt, which runs it on
 * the event dispatch thread and hands back its result or rethrows its exception in the test
 * thread. Branches are exported to and imported from temporary files through IOController.
 */
package eu.renrero.fides.bom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtabex.desktop.ui.table.StdJEntityTable;
import com.obtabex.oneui.StdUIUtil;
import com.obtabex.oneui.button.StdUIButtonShortcut;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.validation.StdUIFormValidationException;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.util.StdMimeType;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.FidesToolDesktopApplication;
import eu.renrero.fides.FidesToolDesktopApplicationTest;
import eu.renrero.fides.api.controller.IOController;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.FidesParamType;
import eu.renrero.fides.constants.FidesParamValueType;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.BOMItemDTO;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.family.StandardFamilyDTO;
import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.ui.bom.dialog.BOMItemDialogProxy;
import eu.renrero.fides.ui.bom.table.BOMFidesItemTablePanelProxy;
import eu.renrero.fides.ui.bom.tree.BOMItemDataProvider;
import eu.renrero.fides.ui.bom.tree.BOMItemTreePanelProxy;
import eu.renrero.fides.uicontroller.file.FidesFileUIController;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * The BOM page: items are added, edited, read back, deleted, copied, exported
 * and imported through the consumers, data providers and dialogs the BOM view uses.
 */
@SpringBootTest(classes = FidesToolDesktopApplication.class)
@ActiveProfiles("test")
class BOMJobsTest {

	private BOMItemConsumer bomConsumer;
	private FamilyConsumer familyConsumer;
	/**
	 * Parent product of the document opened before each test; the tests build their items below it
	 * and pass its id to the consumer queries.
	 */
	private ProductDTO product;

	@BeforeEach
	void newDocument() throws Exception {
		FidesToolDesktopApplicationTest.waitForStart();
		// The new document is opened on the event dispatch thread because the file controller
		// drives Swing state; the beans and the product are read only afterwards, so the product
		// is that of the new document and each test starts with no BOM items.
		onEdt(() -> {
			StdSpringUtil.getBean(FidesFileUIController.class).newDocument();
			return null;
		});
		bomConsumer = StdSpringUtil.getBean(BOMItemConsumer.class);
		familyConsumer = StdSpringUtil.getBean(FamilyConsumer.class);
		product = FidesWorkSheetManager.getParentProduct();
	}

	/**
	 * Runs the call on the event dispatch thread, waits for it, and returns its result in the
	 * calling thread; it must not itself be called from the event dispatch thread, where
	 * invokeAndWait throws an Error.
	 */
	static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				// A Runnable cannot throw checked exceptions, so the failure is kept here and
				// rethrown below with its own type, which is what lets assertThrows in the tests
				// see a validation exception raised inside the dialog.
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	/**
	 * Builds a new item of the type under the parent, names it and saves it; the saved instance is
	 * returned because later steps use its id.
	 */
	private BOMFidesItemDTO add(BOMItemDTO parent, BOMFidesItemType type, String name) throws Exception {
		BOMFidesItemDTO item = BOMUtil.getNewInstance(type, parent);
		item.setName(name);
		return bomConsumer.saveFidesItem(item);
	}

	/** A component of the family with a value for its first numeric family parameter. */
	private BOMFidesItemDTO addComponent(BOMFidesItemDTO board, String familyCode, String name, BigDecimal value) throws Exception {
		// Same as add, but the component also gets the standard family looked up by code, with its
		// macro family copied from it.
		BOMFidesItemDTO item = BOMUtil.getNewInstance(BOMFidesItemType.COMPONENT, board);
		item.setName(name);
		FamilyDTO family = familyConsumer.getStandardFamilyByFamilyCode(familyCode);
		item.setMacroFamily(family.getMacroFamily());
		item.setFamily(family);
		// The saved instance, not the one built above, is the item the parameter value is then
		// stored against.
		item = bomConsumer.saveFidesItem(item);
		// Exactly one value is stored, for the assoc picked by numericParam, so the tests can
		// expect a list of one value per component.
		ItemParamValueDTO paramValue = new ItemParamValueDTO();
		paramValue.setParamAssoc(numericParam(family));
		paramValue.setValue(value);
		familyConsumer.saveParamValues(item, List.of(paramValue));
		return item;
	}

	/**
	 * Picks the first of the family's parameter assocs that is a family parameter with a numeric
	 * value; orElseThrow fails the test with NoSuchElementException if the family has none. The
	 * tests call it again to know which assoc a stored value must point to.
	 */
	private ItemParamAssocDTO numericParam(FamilyDTO family) throws Exception {
		return familyConsumer.getParamAssocs(family).stream()
				.filter(a -> a.getParam().getType() == FidesParamType.FAMILY_PARAM && a.getParam().getValueType() == FidesParamValueType.NUMERIC)
				.findFirst().orElseThrow();
	}

	/**
	 * Throws ClassCastException if the family is not a StandardFamilyDTO.
	 */
	private static String code(FamilyDTO family) {
		return ((StandardFamilyDTO) family).getCode();
	}

	/**
	 * Asks the tree data provider for one level of children with an empty query; a null parent
	 * yields the tree's roots.
	 */
	private List<BOMItemDTO> children(BOMItemDataProvider provider, BOMItemDTO parent) throws Exception {
		return provider.fetchChildren(parent, StdQueryDTO.empty()).toList();
	}

	@Test
	void treeShowsBoardWithComponentsOfTwoFamiliesAndTheirParams() throws Exception {
		BOMFidesItemDTO board = add(product, BOMFidesItemType.SUB_ASSEMBLY, "Board");
		addComponent(board, "ec_ic", "U1", new BigDecimal("12"));
		addComponent(board, "ec_pfc", "C1", new BigDecimal("3"));

		// The provider is fed by a fresh tree panel proxy, so it reads from the database, not from
		// any open view.
		BOMItemDataProvider provider = new BOMItemDataProvider(new BOMItemTreePanelProxy());
		List<BOMItemDTO> roots = children(provider, null);
		// The single root of the tree is the product itself; its children are the top-level items.
		assertEquals(List.of(product.getId()), roots.stream().map(BOMItemDTO::getId).toList());
		List<BOMItemDTO> top = children(provider, roots.get(0));
		assertEquals(List.of("Board"), top.stream().map(BOMItemDTO::getName).toList());
		List<BOMItemDTO> components = children(provider, top.get(0));
		// The components come back in the order they were added, U1 then C1.
		assertEquals(List.of("U1", "C1"), components.stream().map(BOMItemDTO::getName).toList());

		for (BOMItemDTO item : components) {
			BOMFidesItemDTO component = (BOMFidesItemDTO) item;
			List<ItemParamValueDTO> values = familyConsumer.getParamValues(component, component.getFamily());
			assertEquals(1, values.size());
			assertEquals(numericParam(component.getFamily()).getId(), values.get(0).getParamAssoc().getId());
			// BigDecimal is compared with compareTo, not equals, so a stored 12.00 still matches
			// 12 whatever scale the database gives back.
			assertEquals(0, (component.getName().equals("U1") ? new BigDecimal("12") : new BigDecimal("3")).compareTo(values.get(0).getValue()));
		}
		assertEquals("ec_pfc", code(((BOMFidesItemDTO) components.get(1)).getFamily()));

		// The search filter keeps the matching item and the ancestors leading to it.
		StdQueryDTO query = StdQueryDTO.empty();
		query.addFilter("BOM_FILTER_KEY", "C1");
		// At the top level with filter C1, one item is returned: the only top-level item leading
		// to C1, the board.
		assertEquals(1, bomConsumer.getFidesItems(product.getId(), null, query).size());
		// A new query is built rather than reusing the first one, so the second call starts from a
		// query holding just this one filter.
		query = StdQueryDTO.empty();
		query.addFilter("BOM_FILTER_KEY", "C1");
		// Asked for the board's children with the same filter, only C1 comes back.
		assertEquals(List.of("C1"), bomConsumer.getFidesItems(product.getId(), (BOMFidesItemDTO) top.get(0), query).stream().map(BOMItemDTO::getName).toList());

		// A part count whose id starts with the board's digits, as /1/13 after /1/1: the board is
		// no ancestor of it.
		StdSpringUtil.getBean(JdbcTemplate.class).update("ALTER TABLE bom_fides_item ALTER COLUMN id RESTART WITH ?", top.get(0).getId() * 10 + 3);
		add(product, BOMFidesItemType.PART_COUNT, "PC-9");
		query = StdQueryDTO.empty();
		query.addFilter("BOM_FILTER_KEY", "PC-9");
		// Only PC-9 may match; the board, whose id is a textual prefix of the new item's id, must
		// not be returned with it as an ancestor.
		assertEquals(List.of("PC-9"), bomConsumer.getFidesItems(product.getId(), null, query).stream().map(BOMItemDTO::getName).toList());
	}

	@Test
	void productIsEditedAndSaved() throws Exception {
		product.setName("Radar");
		product.setDescription("Front unit");
		// The product loaded before the test is edited and saved in place; the check below reads
		// it back from the document's product list.
		bomConsumer.saveProduct(product);

		// The new document is expected to hold its product at index 0 of this list.
		ProductDTO stored = bomConsumer.getProducts(FidesWorkSheetManager.getSelectedDocument(), StdQueryDTO.empty()).get(0);
		assertEquals("Radar", stored.getName());
		assertEquals("Front unit", stored.getDescription());
	}

	@Test
	void childrenInheritMissionProfileAndPisUntilTheyOverrideAndResetThem() throws Exception {
		// The profile is stored first so the system can reference it by id.
		MissionProfileDTO mp = newMissionProfile("Flight");

		BOMFidesItemDTO system = BOMUtil.getNewInstance(BOMFidesItemType.SYSTEM, product);
		system.setName("S");
		system.setMissionProfile(mp);
		PiDTO piProcess = PiDTO.piProcess();
		piProcess.setValue(FidesExpression.of("2"));
		system.setPiProcess(piProcess);
		// The system is saved with both its own mission profile and a pi process of value 2, which
		// its child is expected to inherit.
		system = bomConsumer.saveFidesItem(system);

		BOMFidesItemDTO subSystem = add(system, BOMFidesItemType.SUB_SYSTEM, "SS");
		// The child is read back from the database so the inherited flags and values are the
		// stored ones, not those on the instance add returned.
		BOMFidesItemDTO stored = bomConsumer.getFidesItem(subSystem.getId());
		assertTrue(stored.isInheritedMissionProfile());
		assertEquals(mp.getId(), stored.getMissionProfile().getId());
		assertTrue(stored.isInheritedPiProcess());
		assertEquals("2", stored.getPiProcess().getValue().getExpression());

		// The sub-system gets its own pi process, then resets it to its parent's.
		stored.getPiProcess().setValue(FidesExpression.of("4"));
		// Clearing the inherited flag is what lets the new value 4 be stored as the sub-system's
		// own.
		stored.setInheritedPiProcess(false);
		bomConsumer.saveFidesItem(stored);
		stored = bomConsumer.getFidesItem(subSystem.getId());
		assertFalse(stored.isInheritedPiProcess());
		assertEquals("4", stored.getPiProcess().getValue().getExpression());

		// The parent is reloaded by the stored parent id; after this call and a save, the item
		// reads back as inheriting again, with the parent's value 2 instead of 4.
		BOMUtil.setupPiProcessInheritedValue(stored, bomConsumer.getFidesItem(stored.getParentItemId()));
		bomConsumer.saveFidesItem(stored);
		stored = bomConsumer.getFidesItem(subSystem.getId());
		assertTrue(stored.isInheritedPiProcess());
		assertEquals("2", stored.getPiProcess().getValue().getExpression());
	}

	/**
	 * Gives the pi the expression 1 and returns the same instance, so a new pi can be built and
	 * set in one expression.
	 */
	private static PiDTO pi(PiDTO pi) {
		pi.setValue(FidesExpression.of("1"));
		return pi;
	}

	/**
	 * Saves a new, otherwise empty, mission profile in the selected document and returns the
	 * stored copy with its id.
	 */
	private MissionProfileDTO newMissionProfile(String name) throws Exception {
		MissionProfileDTO mp = new MissionProfileDTO();
		mp.setDocumentId(FidesWorkSheetManager.getSelectedDocument().getId());
		mp.setName(name);
		return StdSpringUtil.getBean(MissionProfileConsumer.class).saveMissionProfile(mp);
	}

	/** Opens the item dialog as the tree's ADD does and presses its OK. */
	private BOMFidesItemDTO saveThroughDialog(BOMItemDTO parent, BOMFidesItemDTO item) throws Exception {
		// Building the dialog, calling getInstance and setting the entity all touch Swing
		// components, so they run together on the event dispatch thread.
		BOMItemDialogProxy dialog = onEdt(() -> {
			BOMItemDialogProxy newDialog = new BOMItemDialogProxy(null, parent, () -> { });
			newDialog.getInstance();
			newDialog.setEntity(item);
			return newDialog;
		});
		// Lets the deferred selections of the dialog's fields run first.
		onEdt(() -> null);
		// commit runs on the event dispatch thread, and any exception it throws, such as a form
		// validation failure, reaches the caller through onEdt.
		return onEdt(dialog::commit);
	}

	@Test
	void cotsGetsItsCommonFunctionsAndAKeyboardWithoutItsParamsIsRefused() throws Exception {
		BOMFidesItemDTO cots = BOMUtil.getNewInstance(BOMFidesItemType.COTS, product);
		BOMFidesItemDTO parent = add(product, BOMFidesItemType.SUB_ASSEMBLY, "Board");
		// The dialog requires a mission profile and Pis on a COTS, which the keyboard inherits.
		for (BOMFidesItemDTO item : List.of(cots, parent)) {
			// Each of the two items gets its own profile; the type in the name keeps the two names
			// apart.
			item.setMissionProfile(newMissionProfile("MP " + item.getType()));
			item.setPiProcess(pi(PiDTO.piProcess()));
			item.setPiRuggedising(pi(PiDTO.piRuggedising()));
			item.setPiLF(pi(PiDTO.piLF()));
		}
		// The board is stored with the profile and pis set above, so the keyboard built below
		// under it can inherit them.
		BOMFidesItemDTO board = bomConsumer.saveFidesItem(parent);

		cots.setName("Cots");
		// Saving through the dialog, not the consumer, is what adds the COTS's common functions.
		cots = saveThroughDialog(product, cots);
		List<BOMFidesItemDTO> functions = bomConsumer.getFidesItems(product.getId(), cots, StdQueryDTO.empty());
		// The dialog adds exactly one child, Common functions, whose family has the code cots_co.
		assertEquals(List.of("Common functions"), functions.stream().map(BOMItemDTO::getName).toList());
		assertEquals("cots_co", code(functions.get(0).getFamily()));

		// The keyboard family's parameters are required and left empty here.
		BOMFidesItemDTO keyboard = BOMUtil.getNewInstance(BOMFidesItemType.KEYBOARD, board);
		keyboard.setName("Keys");
		// As the tree's newInstance does.
		keyboard.setFamily(familyConsumer.getStandardFamilyByFamilyCode("misc_ke"));
		// The dialog refuses the keyboard because its family parameters have no values, and the
		// exception comes back through onEdt.
		assertThrows(StdUIFormValidationException.class, () -> saveThroughDialog(board, keyboard));
		// The refused save left nothing under the board.
		assertTrue(bomConsumer.getFidesItems(product.getId(), board, StdQueryDTO.empty()).isEmpty());
	}

	@Test
	void deletingAnItemRemovesItsSubtreeAndParams() throws Exception {
		BOMFidesItemDTO board = add(product, BOMFidesItemType.SUB_ASSEMBLY, "Board");
		BOMFidesItemDTO component = addComponent(board, "ec_ic", "U1", BigDecimal.ONE);
		BOMFidesItemDTO kept = add(product, BOMFidesItemType.SUB_ASSEMBLY, "Kept");

		// Only the board is deleted; the component under it and its parameter value must go with
		// it.
		bomConsumer.deleteFidesItem(board);

		assertNull(bomConsumer.getFidesItem(board.getId()));
		assertNull(bomConsumer.getFidesItem(component.getId()));
		// The lookup by item list returns no values for the deleted component.
		assertTrue(familyConsumer.getParamValues(List.of(component)).isEmpty());
		// Of all the product's items only Kept is left, so the delete reached no sibling.
		assertEquals(List.of(kept.getId()), bomConsumer.getAllFidesItems(product.getId(), null, StdQueryDTO.empty()).stream()
				.map(BOMItemDTO::getId).toList());
	}

	@Test
	void pastedCopiesCarryPrefixAndParamsUnderAnAllowedParent() throws Exception {
		BOMFidesItemDTO board = add(product, BOMFidesItemType.SUB_ASSEMBLY, "Board");
		BOMFidesItemDTO component = addComponent(board, "ec_ic", "U1", new BigDecimal("7"));
		BOMFidesItemDTO other = add(product, BOMFidesItemType.SUB_ASSEMBLY, "Other");

		// A component is not a child type of a product, but is one of a board.
		assertFalse(BOMUtil.getAvailableChildrenTypes(product).contains(component.getType()));
		assertTrue(BOMUtil.getAvailableChildrenTypes(other).contains(component.getType()));
		// The copy is placed under Other, not under the product.
		assertTrue(bomConsumer.copyInFidesItem(other, List.of(component)));

		// The list for Other contains Other itself as well, so it is filtered out to leave only
		// the copies.
		List<BOMFidesItemDTO> copies = bomConsumer.getAllFidesItems(product.getId(), other, StdQueryDTO.empty()).stream()
				.filter(i -> !i.getId().equals(other.getId())).toList();
		assertEquals(1, copies.size());
		BOMFidesItemDTO copy = copies.get(0);
		// The copy's name is the original name prefixed with the text of the std.cp.alias
		// property.
		assertEquals(StdSpringUtil.getProperty("std.cp.alias") + "U1", copy.getName());
		assertEquals(other.getId(), copy.getParentItemId());
		List<ItemParamValueDTO> values = familyConsumer.getParamValues(copy, copy.getFamily());
		assertEquals(1, values.size());
		// The copy carries its own stored parameter value, equal to the original's 7.
		assertEquals(0, new BigDecimal("7").compareTo(values.get(0).getValue()));
	}

	@Test
	void exportedBranchIsImportedBackUnderAnotherNode() throws Exception {
		BOMFidesItemDTO board = add(product, BOMFidesItemType.SUB_ASSEMBLY, "Board");
		addComponent(board, "ec_ic", "U1", new BigDecimal("5"));
		BOMFidesItemDTO target = add(product, BOMFidesItemType.SUB_ASSEMBLY, "Target");

		// The temporary file only holds the exported branch between the write and the read below.
		File file = Files.createTempFile("branch", ".fides").toFile();
		IOController ioController = StdSpringUtil.getBean(IOController.class);
		ioController.writeBomItems(List.of(board), file.getAbsolutePath());
		// A non-empty file shows the export wrote something before it is read back.
		assertTrue(file.length() > 0);
		// The board is imported under Target, in the selected document, for the same product.
		ioController.readBomItem(FidesWorkSheetManager.getSelectedDocument(), file.getAbsolutePath(), target, product);

		List<BOMFidesItemDTO> imported = bomConsumer.getFidesItems(product.getId(), target, StdQueryDTO.empty());
		assertEquals(List.of("Board"), imported.stream().map(BOMItemDTO::getName).toList());
		// The imported component is looked up under the imported board, not the original one, so
		// both the hierarchy and the value 5 must have been carried over.
		List<BOMFidesItemDTO> components = bomConsumer.getFidesItems(product.getId(), imported.get(0), StdQueryDTO.empty());
		assertEquals(List.of("U1"), components.stream().map(BOMItemDTO::getName).toList());
		assertEquals(0, new BigDecimal("5").compareTo(familyConsumer.getParamValues(components.get(0), components.get(0).getFamily()).get(0).getValue()));
	}

	/** The BOM list tab, with its columns at hand. */
	static class ListTab extends BOMFidesItemTablePanelProxy {
		/**
		 * Builds the column descriptors anew on each call, finds the column by name and applies
		 * its value provider to the row; an unknown name throws NoSuchElementException.
		 */
		Object cell(String columnName, BOMFidesItemDTO row) {
			List<StdUITableColumnDescriptor<BOMFidesItemDTO, ?>> columns = new ArrayList<>();
			setupColumns(columns);
			return columns.stream().filter(c -> columnName.equals(c.getName())).findFirst().orElseThrow().getValueProvider().apply(row);
		}
	}

	@Test
	void listTabShowsAllDescendantsWithTheirFamilyParams() throws Exception {
		BOMFidesItemDTO board = add(product, BOMFidesItemType.SUB_ASSEMBLY, "Board");
		BOMFidesItemDTO inner = add(board, BOMFidesItemType.SUB_ASSEMBLY, "Inner");
		addComponent(board, "ec_ic", "U1", new BigDecimal("12"));
		addComponent(inner, "ec_pfc", "C1", new BigDecimal("3"));
		add(product, BOMFidesItemType.SUB_ASSEMBLY, "Elsewhere");

		// The tab and the tree panel are linked both ways, which the tab's data provider is given
		// to work with here.
		ListTab tab = new ListTab();
		BOMItemTreePanelProxy tree = new BOMItemTreePanelProxy();
		tree.setBomItemTablePanel(tab);
		tab.setBomItemTreePanel(tree);
		// Selecting the item and fetching the rows touch the Swing panel, so both run on the event
		// dispatch thread.
		List<BOMFidesItemDTO> rows = onEdt(() -> {
			tab.setSelectBomItem(board);
			return tab.getDataProvider().fetch(StdQueryDTO.empty()).toList();
		});

		// The rows are the selected board and every item below it at any depth; Elsewhere, outside
		// the board, is not listed.
		assertEquals(List.of("Board", "Inner", "U1", "C1"), rows.stream().map(BOMItemDTO::getName).toList());
		// Rows 2 and 3 are the two components; each shows its numeric family parameter as its
		// translated label, an equals sign and the stored value, for example U1 shows its label
		// followed by = 12.
		for (BOMFidesItemDTO row : rows.subList(2, 4)) {
			String label = StdSpringUtil.getMessage(numericParam(row.getFamily()).getParam().getLabelKey());
			String value = row.getName().equals("U1") ? "12" : "3";
			assertTrue(((String) tab.cell("FamilyParam", row)).contains(label + " = " + value), tab.cell("FamilyParam", row) + "");
		}
		// The board has no family, so its family parameter cell is null.
		assertNull(tab.cell("FamilyParam", rows.get(0)));
	}

	/**
	 * Searches the component tree depth first and returns the first button with the given tooltip,
	 * or null if none has it.
	 */
	private static AbstractButton findButton(Component component, String tooltip) {
		if (component instanceof AbstractButton button && tooltip.equals(button.getToolTipText())) {
			return button;
		}
		if (component instanceof Container container) {
			for (Component child : container.getComponents()) {
				AbstractButton button = findButton(child, tooltip);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	@Test
	@SuppressWarnings("unchecked")
	void listTabCellEditedInEditModeIsSaved() throws Exception {
		BOMFidesItemDTO board = add(product, BOMFidesItemType.SUB_ASSEMBLY, "Board");
		BOMFidesItemDTO component = addComponent(board, "ec_ic", "U1", BigDecimal.ONE);

		ListTab tab = new ListTab();
		BOMItemTreePanelProxy tree = new BOMItemTreePanelProxy();
		tree.setBomItemTablePanel(tab);
		tab.setBomItemTreePanel(tree);
		onEdt(() -> {
			tab.setSelectBomItem(board);
			// LOCK/UNLOCK (Ctrl+E) switches the table to edition.
			findButton((Component) tab.getInstance(), StdSpringUtil.getMessage("EDIT_EXCEL_START")).doClick();
			StdJEntityTable<BOMFidesItemDTO> table = (StdJEntityTable<BOMFidesItemDTO>) tab.getTable();
			// A cell copied from a spreadsheet, pasted (Ctrl+V) while no cell is selected, changes nothing.
			List<String> before = cells(table);
			StdUIUtil.copyToClipboard("<html><body><table><tbody><tr><td>5</td></tr></tbody></table></body></html>", StdMimeType.HTML);
			table.clearSelection();
			String shortcut = StdUIButtonShortcut.CTRL_V.getSwingKey();
			// The action is looked up by the Ctrl+V key stroke and invoked directly, as the table
			// has no keyboard focus in the test.
			Object key = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(shortcut));
			table.getActionMap().get(key).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, shortcut));
			assertEquals(before, cells(table));
			int row = 0;
			// Walks the rows until the component's row is found; it assumes the component is
			// listed.
			while (!component.getId().equals(table.getEntity(row).getId())) {
				row++;
			}
			int column = 0;
			// The column is found by its header name, quantity, so a change of column order does
			// not move the edit.
			while (!"quantity".equals(table.getColumnName(column))) {
				column++;
			}
			// The cell is opened, given the value 3 through the field editor, and the edit is
			// committed by stopCellEditing before anything is saved.
			assertTrue(table.editCellAt(row, column));
			((StdUIField<Integer>) table.getEditorComponent()).setValue(3);
			assertTrue(table.getCellEditor().stopCellEditing());
			// The user moves on to another row, which updates the actions: SAVE is enabled.
			table.changeSelection(row == 0 ? 1 : 0, 0, false, false);
			findButton((Component) tab.getInstance(), StdSpringUtil.getMessage("SAVE")).doClick();
			return null;
		});

		// The quantity is read back from the database, so the save went through and not just the
		// table model.
		assertEquals(3, bomConsumer.getFidesItem(component.getId()).getQuantity());
	}

	/**
	 * Flattens the table's cells, row by row, into their string forms so two states of the table
	 * can be compared with equals.
	 */
	private static List<String> cells(StdJEntityTable<BOMFidesItemDTO> table) {
		List<String> values = new ArrayList<>();
		for (int row = 0; row < table.getRowCount(); row++) {
			for (int column = 0; column < table.getColumnCount(); column++) {
				values.add(String.valueOf(table.getValueAt(row, column)));
			}
		}
		return values;
	}

	/**
	 * Saves a phase of the profile with fixed values in every field set here; only the name varies
	 * between calls.
	 */
	private MPPhaseDTO newPhase(MissionProfileDTO mp, String name) throws Exception {
		MPPhaseDTO phase = new MPPhaseDTO();
		phase.setMissionProfileId(mp.getId());
		phase.setName(name);
		phase.setCalendarTime(new BigDecimal("100"));
		phase.setIsOn(true);
		phase.setPiApplication(pi(PiDTO.piApplication()));
		phase.setTAmbient(new BigDecimal("40"));
		phase.setDeltaTCycling(new BigDecimal("10"));
		phase.setThetaCycling(new BigDecimal("2"));
		phase.setNCycling(1);
		phase.setTMaxCycling(new BigDecimal("50"));
		phase.setRhAmbient(new BigDecimal("50"));
		phase.setGRMS(BigDecimal.ZERO);
		phase.setSalinePollution(PollutionLevel.LOW);
		phase.setEnvPollution(PollutionLevel.LOW);
		phase.setZonePollution(PollutionLevel.LOW);
		phase.setProtectionLevel(ProtectionLevel.HERMETIC);
		return StdSpringUtil.getBean(MissionProfileConsumer.class).saveMPPhase(phase);
	}

	@Test
	void appliedStressesAreStoredPerPhaseAndListedWithThePhaseNames() throws Exception {
		MissionProfileDTO mp = newMissionProfile("Day");
		MPPhaseDTO on = newPhase(mp, "On");
		MPPhaseDTO off = newPhase(mp, "Off");
		BOMFidesItemDTO board = BOMUtil.getNewInstance(BOMFidesItemType.SUB_ASSEMBLY, product);
		board.setName("Board");
		board.setMissionProfile(mp);
		board = bomConsumer.saveFidesItem(board);
		// The resistor is stored with one value for its first numeric family parameter, 0.25.
		BOMFidesItemDTO resistor = addComponent(board, "ec_re", "R1", new BigDecimal("0.25"));

		// The first parameter assoc of the resistor's family that is an applied stress, so one
		// value per phase can be added for it.
		ItemParamAssocDTO stress = familyConsumer.getParamAssocs(resistor.getFamily()).stream()
				.filter(a -> a.getParam().getType() == FidesParamType.APPL_STRESS).findFirst().orElseThrow();
		// The stored values are copied into a new list and the phase values are added to them, so
		// the save below is given the existing value as well as the new ones.
		List<ItemParamValueDTO> values = new ArrayList<>(familyConsumer.getParamValues(resistor, resistor.getFamily()));
		for (MPPhaseDTO phase : List.of(on, off)) {
			ItemParamValueDTO value = new ItemParamValueDTO();
			value.setParamAssoc(stress);
			value.setPhaseId(phase.getId());
			// The On phase gets 0.1 and the Off phase zero, so the reads below can tell which
			// value belongs to which phase.
			value.setValue(phase == on ? new BigDecimal("0.1") : BigDecimal.ZERO);
			values.add(value);
		}
		familyConsumer.saveParamValues(resistor, values);

		assertEquals(0, new BigDecimal("0.1").compareTo(familyConsumer.getParamValue(resistor, resistor.getFamily(), stress.getParam(), on).getValue()));
		assertEquals(0, BigDecimal.ZERO.compareTo(familyConsumer.getParamValue(resistor, resistor.getFamily(), stress.getParam(), off).getValue()));
		// The resistor then holds 3 values: its one family value plus one stress value for each of
		// the two phases, 1 + 2 = 3.
		assertEquals(3, familyConsumer.getParamValues(resistor, resistor.getFamily()).size());

		ListTab tab = new ListTab();
		BOMItemTreePanelProxy tree = new BOMItemTreePanelProxy();
		tree.setBomItemTablePanel(tab);
		tab.setBomItemTreePanel(tree);
		// The board is copied into a new variable because the lambda below can only capture a
		// variable that is never reassigned.
		BOMFidesItemDTO parent = board;
		BOMFidesItemDTO row = onEdt(() -> {
			tab.setSelectBomItem(parent);
			// Row 0 is the selected board itself, so row 1 is the resistor.
			return tab.getDataProvider().fetch(StdQueryDTO.empty()).toList().get(1);
		});
		String cell = (String) tab.cell("StressParam", row);
		// The stress cell shows each phase's name in parentheses, so both On and Off appear.
		assertTrue(cell.contains("(On)") && cell.contains("(Off)"), cell);
	}

	/** Type and name of each item of the branch, depth first. */
	private List<String> branch(BOMFidesItemDTO item) throws Exception {
		// Each line is the item's type and name; ids are left out so an imported copy can be
		// compared with its source.
		List<String> lines = new ArrayList<>(List.of(item.getType() + " " + item.getName()));
		for (BOMFidesItemDTO child : bomConsumer.getFidesItems(product.getId(), item, StdQueryDTO.empty())) {
			lines.addAll(branch(child));
		}
		return lines;
	}

	@Test
	void systemBranchWithCotsAndPartCountIsExportedAndImportedAtTheProductLevel() throws Exception {
		BOMFidesItemDTO system = add(product, BOMFidesItemType.SYSTEM, "S");
		// The nested add calls build the chain S, SS, E, with a COTS holding a function and a part
		// count holding a part under E.
		BOMFidesItemDTO equipment = add(add(system, BOMFidesItemType.SUB_SYSTEM, "SS"), BOMFidesItemType.EQUIPMENT, "E");
		add(add(equipment, BOMFidesItemType.COTS, "C"), BOMFidesItemType.FUNCTION, "F");
		add(add(equipment, BOMFidesItemType.PART_COUNT, "PC"), BOMFidesItemType.PART, "P");
		// The tree is captured before the export so it can be compared with the imported copy.
		List<String> exported = branch(system);

		File file = Files.createTempFile("system", ".fides").toFile();
		IOController ioController = StdSpringUtil.getBean(IOController.class);
		ioController.writeBomItems(List.of(system), file.getAbsolutePath());
		// A product selected in the tree imports at the top level.
		ioController.readBomItem(FidesWorkSheetManager.getSelectedDocument(), file.getAbsolutePath(), null, product);

		// The import is checked at the product's top level.
		List<BOMFidesItemDTO> top = bomConsumer.getFidesItems(product.getId(), null, StdQueryDTO.empty());
		// The top level then holds the original system and the imported one, which is expected at
		// index 1.
		assertEquals(2, top.size());
		// The imported branch has the same types and names, in the same order, as the exported
		// one.
		assertEquals(exported, branch(top.get(1)));
	}
}
