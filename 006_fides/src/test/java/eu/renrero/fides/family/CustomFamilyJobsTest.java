/*
 * Exercises custom families end to end: creation from a standard base family, the creation
 * dialog's validation, the edit panel's parameter lists, laws of every class, copy and delete,
 * partial export and import with the signature check, and computed failure rates. Each test first
 * calls newDocumentWithCustomFamilies, which makes a new document the selected one in
 * FidesWorkSheetManager; newFamily and the panels read that shared selection, so a document must
 * be selected before any family is made. Swing dialogs, panels and file loading run inside
 * SwingUtilities.invokeAndWait, so an assertion failing there reaches the test as the exception
 * invokeAndWait throws. Service calls run on the test thread.
 */
package eu.renrero.fides.family;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtabex.desktop.ui.table.StdJEntityTable;
import com.obtabex.oneui.dialog.StdUIEntityFormDialog;
import com.obtabex.oneui.dialog.StdUIEntityFormDialogProxy;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.validation.StdUIFormValidationException;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.FidesToolDesktopApplication;
import eu.renrero.fides.FidesToolDesktopApplicationTest;
import eu.renrero.fides.api.controller.IOController;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.DocumentConsumer;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.LawConsumer;
import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.BOMItemDTO;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.law.LawArrheniusDTO;
import eu.renrero.fides.model.law.LawBasquinDTO;
import eu.renrero.fides.model.law.LawChemicalDTO;
import eu.renrero.fides.model.law.LawCoffinMansonDTO;
import eu.renrero.fides.model.law.LawDTO;
import eu.renrero.fides.model.law.LawElectricalDTO;
import eu.renrero.fides.model.law.LawEyringDTO;
import eu.renrero.fides.model.law.LawItem;
import eu.renrero.fides.model.law.LawNorrisLandzbergDTO;
import eu.renrero.fides.model.law.LawPeckDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;
import eu.renrero.fides.model.result.ResultItemValueDTO;
import eu.renrero.fides.result.ResultComputationTest;
import eu.renrero.fides.result.ResultTestSupport;
import eu.renrero.fides.ui.family.CustomFamilyEditPanelProxy;
import eu.renrero.fides.ui.family.CustomFamilyFormFactory;
import eu.renrero.fides.ui.family.law.LawEditPanelProxy;
import eu.renrero.fides.ui.result.details.DetailResultItemValueTablePanelProxy;
import eu.renrero.fides.uicontroller.computation.FidesComputationUIController;
import eu.renrero.fides.uicontroller.file.FidesFileUIController;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.awt.Component;
import java.awt.Container;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * The custom-family page's table, creation dialog, edit tabs and partial OpenFIDES files,
 * through the consumers and panels the page uses.
 */
@SpringBootTest(classes = FidesToolDesktopApplication.class)
@ActiveProfiles("test")
public class CustomFamilyJobsTest {

	/** The law DTO the law table's ADD saves for each law class. */
	static final Map<LawClass, Supplier<LawDTO>> LAW_DTOS = new LinkedHashMap<>();

	static {
		// Insertion order is kept, so the law test visits the classes in this order and numbers
		// their coefficients in it; the eight entries are also the count of new laws that test
		// expects.
		LAW_DTOS.put(LawClass.ARRHENIUS, LawArrheniusDTO::new);
		LAW_DTOS.put(LawClass.NORRIS_LANDZBERG, LawNorrisLandzbergDTO::new);
		LAW_DTOS.put(LawClass.COFFIN_MANSON, LawCoffinMansonDTO::new);
		LAW_DTOS.put(LawClass.PECK, LawPeckDTO::new);
		LAW_DTOS.put(LawClass.BASQUIN, LawBasquinDTO::new);
		LAW_DTOS.put(LawClass.ELECTRIC, LawElectricalDTO::new);
		LAW_DTOS.put(LawClass.EYRING, LawEyringDTO::new);
		LAW_DTOS.put(LawClass.CHEMISTRY, LawChemicalDTO::new);
	}

	/**
	 * Fetched from the Spring context on each call, so static helpers in this and other test
	 * classes can use it without injection.
	 */
	static FamilyConsumer families() {
		return StdSpringUtil.getBean(FamilyConsumer.BEAN_NAME);
	}

	static LawConsumer laws() {
		return StdSpringUtil.getBean(LawConsumer.BEAN_NAME);
	}

	/** File > New, then the properties page's SAVE with custom families enabled. */
	static DocumentDTO newDocumentWithCustomFamilies() throws Exception {
		// Waited for before the file controller bean is fetched and its New is run on the event
		// thread.
		FidesToolDesktopApplicationTest.waitForStart();
		FidesFileUIController fileController = StdSpringUtil.getBean(FidesFileUIController.BEAN_NAME);
		// invokeAndWait returns only once New has run, so enableCustomFamilies below reads the new
		// worksheet's document.
		SwingUtilities.invokeAndWait(fileController::newDocument);
		return enableCustomFamilies();
	}

	/** The properties page's SAVE of the selected document with custom families enabled. */
	static DocumentDTO enableCustomFamilies() throws Exception {
		// Changes the document object the worksheet manager holds, before it is saved.
		DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();
		document.setEnableCustomFamilies(true);
		DocumentDTO saved = StdSpringUtil.<DocumentConsumer>getBean(DocumentConsumer.BEAN_NAME).saveDocument(document);
		// The saved copy returned by the consumer is made the selection, so later
		// getSelectedDocument().getId() calls see the stored document.
		SwingUtilities.invokeAndWait(() -> FidesWorkSheetManager.setSelectedDocument(saved, true, false));
		return saved;
	}

	/** The table's ADD dialog: a new family of the selected document, saved as new. */
	static CustomFamilyDTO newFamily(String name, MacroFamily macroFamily, String standardFamilyCode) throws Exception {
		CustomFamilyDTO family = new CustomFamilyDTO();
		// Reads the current selection, so calling this before a document is selected would fail or
		// attach the family to the wrong document.
		family.setDocumentId(FidesWorkSheetManager.getSelectedDocument().getId());
		family.setName(name);
		family.setMacroFamily(macroFamily);
		family.setStandardFamilyCode(standardFamilyCode);
		// The returned family is the stored one, with its id; as the first test shows, it starts
		// with its base family's parameters, laws and C sensitivity.
		return families().saveCustomFamily(family, false);
	}

	/**
	 * Codes keep the order getParamAssocs returns, so the equality checks that use this list are
	 * order-sensitive.
	 */
	static List<String> paramCodes(FamilyDTO family) throws Exception {
		return families().getParamAssocs(family).stream().map(assoc -> assoc.getParam().getCode()).toList();
	}

	/** Each parameter of the family with its "in HMC only" flag and default value. */
	static List<String> paramAssocs(FamilyDTO family) throws Exception {
		// String concatenation renders a missing default as "null", so a code "ec_ohm" flagged
		// true with no default gives "ec_ohm|true|null".
		return families().getParamAssocs(family).stream().map(a -> a.getParam().getCode() + "|" + a.isInHMC() + "|" + a.getDefaultValue()).toList();
	}

	/** The coefficient expressions of a law, by property name. */
	static Map<String, String> coefficients(LawDTO law) throws Exception {
		Map<String, String> values = new LinkedHashMap<>();
		// Only bean properties of type FidesExpression that have a getter are read; a null
		// expression becomes the text "null", which the law test looks for.
		for (PropertyDescriptor property : Introspector.getBeanInfo(law.getClass()).getPropertyDescriptors()) {
			if (property.getPropertyType() == FidesExpression.class && property.getReadMethod() != null) {
				values.put(property.getName(), String.valueOf(property.getReadMethod().invoke(law)));
			}
		}
		return values;
	}

	/**
	 * Depth-first and pre-order, the root included, so get(0) in the tests is the first match in
	 * tree order.
	 */
	static <T extends Component> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container container) {
			for (Component child : container.getComponents()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	static String code(Object param) {
		// List and table models may hold parameter DTOs or other values; anything else is compared
		// by its String.valueOf text.
		return param instanceof FidesParamDTO fidesParam ? fidesParam.getCode() : String.valueOf(param);
	}

	public static AbstractButton button(Component root, String messageKey) {
		// Buttons are matched by tooltip against the localized message of the key; the first match
		// in tree order wins, and none found throws NoSuchElementException.
		String tooltip = StdSpringUtil.getMessage(messageKey);
		return find(root, AbstractButton.class).stream().filter(b -> tooltip.equals(b.getToolTipText())).findFirst().orElseThrow();
	}

	@Test
	void createdFamilyStartsFromItsBaseFamilyAndIsListed() throws Exception {
		DocumentDTO document = newDocumentWithCustomFamilies();
		// The standard family the new one is based on, fetched by the same code.
		FamilyDTO base = families().getStandardFamilyByFamilyCode("ec_re");
		CustomFamilyDTO family = newFamily("Relay", MacroFamily.ELEC, "ec_re");

		// Parameter codes, HMC flags and defaults must all match, in the same order.
		assertEquals(paramAssocs(base), paramAssocs(family));
		// Expressions are compared by their text.
		assertEquals(base.getCSensibility().toString(), family.getCSensibility().toString());
		assertEquals(base.getPiPMFormCode(), family.getPiPMFormCode());
		// Law keys are compared as ordered lists, so the copy must list the laws in the base
		// family's order.
		List<LawKey> baseLaws = laws().getAllLawsByFamilyId(base).stream().map(LawDTO::getLawKey).toList();
		assertEquals(baseLaws, laws().getAllLawsByFamilyId(family).stream().map(LawDTO::getLawKey).toList());

		// The table's data provider, as the screen pages it.
		List<CustomFamilyDTO> listed = families().getCustomFamiliesBy(document, StdQueryDTO.fromTo(0, 50));
		// The first page of up to 50 rows holds only this family, as the document is new.
		assertEquals(List.of("Relay"), listed.stream().map(CustomFamilyDTO::getName).toList());
		// An empty query counts every custom family of the document.
		assertEquals(1L, families().countCustomFamilies(document, StdQueryDTO.empty()));
	}

	@Test
	void creationFormRefusesBlankName() throws Exception {
		newDocumentWithCustomFamilies();
		// The entity has everything but a name, so only the name rule can fail.
		CustomFamilyDTO entity = new CustomFamilyDTO();
		entity.setDocumentId(FidesWorkSheetManager.getSelectedDocument().getId());
		entity.setMacroFamily(MacroFamily.ELEC);
		entity.setStandardFamilyCode("ec_re");
		// Slot 0 gets the validation exception, slot 1 the second commit's result or its
		// exception; an exception there makes the cast below fail the test.
		List<Object> outcome = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			// Null parent and empty title; the lambda is the save action commit runs once the form
			// is valid.
			StdUIEntityFormDialog<CustomFamilyDTO> dialog = (StdUIEntityFormDialog<CustomFamilyDTO>) new StdUIEntityFormDialogProxy<>(null,
					"", new CustomFamilyFormFactory(false), family -> families().saveCustomFamily(family, false)).getInstance();
			dialog.setEntity(entity);
			outcome.add(assertThrows(StdUIFormValidationException.class, dialog::commit));
			((StdUIField<String>) dialog.getField("name")).setValue("Relay");
			try {
				outcome.add(dialog.commit());
			} catch (Exception e) {
				outcome.add(e);
			}
		});
		assertEquals("Relay", ((CustomFamilyDTO) outcome.get(1)).getName());
		assertEquals("ec_re", ((CustomFamilyDTO) outcome.get(1)).getStandardFamilyCode());
	}

	@Test
	void editPanelSavesExpressionsAndMovedParameters() throws Exception {
		newDocumentWithCustomFamilies();
		CustomFamilyDTO family = newFamily("Relay", MacroFamily.ELEC, "ec_re");
		// Set on the local object only; the panel receives this object, so its SAVE is what stores
		// them.
		family.setPiPlacement(FidesExpression.of("1.5"));
		family.setLambdaFamily(FidesExpression.of("0.1*_ec_ohm"));
		List<String> before = paramCodes(family);
		// Precondition: ec_ohm comes from the base family and ec_color does not, so the moves
		// below change both lists.
		assertTrue(before.contains("ec_ohm") && !before.contains("ec_color"));

		SwingUtilities.invokeAndWait(() -> {
			CustomFamilyEditPanelProxy panel = new CustomFamilyEditPanelProxy(() -> { });
			Component root = (Component) panel.getInstance();
			// The panel is built by getInstance above before the family is loaded into it.
			panel.setSelectedCustomFamily(family);
			// The first list in tree order is taken as the list of parameters that can be added.
			JList<?> available = find(root, JList.class).get(0);
			// Selects the index of ec_color; if it appeared twice, the last one would stay
			// selected.
			for (int i = 0; i < available.getModel().getSize(); i++) {
				if ("ec_color".equals(code(available.getModel().getElementAt(i)))) {
					available.setSelectedIndex(i);
				}
			}
			// SELECT moves the selected list entry into the table of the family's parameters.
			button(root, "FAMILY_PARAM_SELECT").doClick();
			// The first table in tree order holds the family's parameters, the parameter itself in
			// column 0.
			JTable selected = find(root, JTable.class).get(0);
			for (int row = 0; row < selected.getRowCount(); row++) {
				if ("ec_ohm".equals(code(selected.getValueAt(row, 0)))) {
					selected.setRowSelectionInterval(row, row);
				}
			}
			// UNSELECT removes the selected row, ec_ohm, from the family.
			button(root, "FAMILY_PARAM_UNSELECT").doClick();
			button(root, "SAVE").doClick();
		});

		// The only custom family of the fresh document, so index 0 is the one just saved.
		CustomFamilyDTO saved = families().getCustomFamiliesBy(FidesWorkSheetManager.getSelectedDocument(), StdQueryDTO.empty()).get(0);
		assertEquals("1.5", saved.getPiPlacement().toString());
		assertEquals("0.1*_ec_ohm", saved.getLambdaFamily().toString());
		List<String> after = paramCodes(saved);
		assertTrue(after.contains("ec_color"), after.toString());
		assertTrue(!after.contains("ec_ohm"), after.toString());
		// One parameter added and one removed leave the count unchanged.
		assertEquals(before.size(), after.size());
	}

	@Test
	void lawOfEachClassIsSavedFromItsFormAndDeleted() throws Exception {
		newDocumentWithCustomFamilies();
		CustomFamilyDTO family = newFamily("Relay", MacroFamily.ELEC, "ec_re");
		// The new family already holds the laws copied from its base family, so this is the
		// starting count.
		int standardLaws = laws().getAllLawsByFamilyId(family).size();

		Map<LawClass, Map<String, String>> expected = new LinkedHashMap<>();
		// Shared across all classes, so each coefficient gets a distinct text: "0.1", "0.2", and
		// the tenth gets "0.10", which as text differs from "0.1".
		int n = 1;
		for (Map.Entry<LawClass, Supplier<LawDTO>> lawClass : LAW_DTOS.entrySet()) {
			// The ADD dialog: stress type, class and name, then the law of that class.
			LawItem item = new LawItem(family);
			// Each class supplies its own default stress type.
			item.setLawType(lawClass.getKey().getDefaultAssociatedType());
			item.setLawClass(lawClass.getKey());
			item.setLawName("law " + lawClass.getKey());
			LawDTO law = lawClass.getValue().get();
			// The key built by the item from family, type, class and name is what identifies the
			// saved law.
			law.setLawKey(item.getLawKey());
			law.setIsCustom(true);
			law.setFamilyId(family.getId());
			// The item's lambda0 is copied onto the law before the first save.
			law.setLambda0(item.getLambda0());
			law = laws().saveLaw(law);
			// A new law starts with every coefficient set.
			assertFalse(coefficients(law).containsValue("null"), coefficients(law).toString());
			// The class's diagram image must be present on the classpath.
			assertNotNull(getClass().getClassLoader().getResource(lawClass.getKey().getImagePath()));

			// Its form, opened by selecting the row, with every coefficient given a new value.
			for (PropertyDescriptor property : Introspector.getBeanInfo(law.getClass()).getPropertyDescriptors()) {
				// Only writable expression properties are changed; the law is not saved here, so
				// only the form's SAVE below can store these values.
				if (property.getPropertyType() == FidesExpression.class && property.getWriteMethod() != null) {
					property.getWriteMethod().invoke(law, FidesExpression.of("0." + n++));
				}
			}
			// The expected values are taken before the form opens, so the later check shows the
			// form stored them unchanged.
			expected.put(lawClass.getKey(), coefficients(law));
			// A separate variable, because law is reassigned above and so cannot be captured by
			// the lambda.
			LawItem row = new LawItem(law);
			SwingUtilities.invokeAndWait(() -> {
				LawEditPanelProxy form = new LawEditPanelProxy(() -> { });
				form.setSelectedLaw(row);
				// One lambda0 field, whose value is the one saved, and one field per coefficient.
				assertEquals(1, find((Component) form.getInstance(), JLabel.class).stream()
						.filter(label -> String.valueOf(label.getText()).contains(StdSpringUtil.getMessage("LAW_LAMBDA_0"))).count());
				List<String> labels = find((Component) form.getInstance(), JLabel.class).stream().map(JLabel::getText).toList();
				// A repeated label text would mean a field shown twice.
				assertEquals(new HashSet<>(labels).size(), labels.size(), labels.toString());
				button((Component) form.getInstance(), "SAVE").doClick();
			});
		}

		List<LawDTO> laws = laws().getAllLawsByFamilyId(family);
		// Every class added exactly one law.
		assertEquals(standardLaws + LAW_DTOS.size(), laws.size());
		for (LawDTO law : laws) {
			// Only laws with a name are checked; both sides of the name check use the same
			// concatenation, such as "law " plus PECK.
			if (law.getLawName() != null) {
				assertEquals("law " + law.getLawClass(), law.getLawName());
				assertEquals(expected.get(law.getLawClass()), coefficients(law), law.getLawClass().toString());
			}
		}

		// The table's DELETE.
		laws().deleteLaw(laws.stream().filter(l -> l.getLawClass() == LawClass.PECK && l.getLawName() != null).findFirst().orElseThrow());
		// Deleting the named Peck law leaves one law fewer.
		assertEquals(standardLaws + LAW_DTOS.size() - 1, laws().getAllLawsByFamilyId(family).size());
	}

	@Test
	void pasteCopiesParamsAndLawsAndDeleteRemovesThem() throws Exception {
		DocumentDTO document = newDocumentWithCustomFamilies();
		CustomFamilyDTO family = newFamily("Relay", MacroFamily.ELEC, "ec_re");
		// A named custom Peck law, so its copy can be found by name and its rh0 checked.
		LawPeckDTO peck = new LawPeckDTO();
		peck.setLawKey(new LawKey("damp", LawClass.PECK.getDefaultAssociatedType(), LawClass.PECK));
		peck.setFamilyId(family.getId());
		peck.setIsCustom(true);
		peck.setLambda0(FidesExpression.of("2"));
		peck.setRh0(FidesExpression.of("65"));
		laws().saveLaw(peck);

		// COPY then PASTE of the table.
		assertTrue(families().copyCustomFamilies(document, List.of(family)));
		// The copy returned true above, so the document now holds the original and its copy.
		List<CustomFamilyDTO> families = families().getCustomFamiliesBy(document, StdQueryDTO.empty());
		assertEquals(2, families.size());
		// The copy is the family whose id differs from the original's.
		CustomFamilyDTO copy = families.stream().filter(f -> !f.getId().equals(family.getId())).findFirst().orElseThrow();
		// The copy's name is the original's prefixed with the std.cp.alias property.
		assertEquals(StdSpringUtil.getProperty("std.cp.alias") + "Relay", copy.getName());
		assertEquals(paramCodes(family), paramCodes(copy));
		List<LawDTO> copiedLaws = laws().getAllLawsByFamilyId(copy);
		assertEquals(laws().getAllLawsByFamilyId(family).size(), copiedLaws.size());
		LawPeckDTO copiedPeck = (LawPeckDTO) copiedLaws.stream().filter(l -> "damp".equals(l.getLawName())).findFirst().orElseThrow();
		assertEquals("65", copiedPeck.getRh0().toString());
		// The copied law belongs to the copy, not to the original.
		assertNotEquals(family.getId(), copiedPeck.getFamilyId());

		// DELETE of the table removes the family with its parameters and laws; the copy stays.
		families().deleteCustomFamily(family);
		// Only the copy remains after the original is deleted.
		assertEquals(List.of(copy.getId()), families().getCustomFamiliesBy(document, StdQueryDTO.empty()).stream().map(CustomFamilyDTO::getId).toList());
		// Queries by the deleted family's DTO now find no parameters and no laws.
		assertTrue(families().getParamAssocs(family).isEmpty());
		assertTrue(laws().getAllLawsByFamilyId(family).isEmpty());
	}

	@Test
	void exportedFamiliesAreImportedAndTheirSignatureChecked(@TempDir Path dir) throws Exception {
		newDocumentWithCustomFamilies();
		CustomFamilyDTO family = newFamily("Relay", MacroFamily.ELEC, "ec_re");
		// Padded with a space, as the expression field's parameter picker inserts.
		family.setPiPlacement(FidesExpression.of("1.5 "));
		// Saved so the padded expression is what gets exported.
		family = families().saveCustomFamily(family, false);
		CustomFamilyDTO capacitor = newFamily("Capacitor", MacroFamily.ELEC, "ec_pfc");
		// A third family that is left out of the export list, so import must bring only two.
		newFamily("Not exported", MacroFamily.ELEC, "ec_pfc");
		IOController io = StdSpringUtil.getBean(IOController.class);

		// EXPORT_PART_OPENFIDES of the selected rows.
		File file = dir.resolve("relay.fides").toFile();
		// Only the two listed families are written to the file.
		io.writeCustomFamilies(List.of(family, capacitor), file.getAbsolutePath());

		// IMPORT_PART_OPENFIDES into another document.
		DocumentDTO other = newDocumentWithCustomFamilies();
		// newDocumentWithCustomFamilies made the other document the selection; the file is read
		// into it.
		io.readCustomFamilies(other, file.getAbsolutePath());
		List<CustomFamilyDTO> imported = families().getCustomFamiliesBy(other, StdQueryDTO.empty());
		// The families come back in the order they were written.
		assertEquals(List.of("Relay", "Capacitor"), imported.stream().map(CustomFamilyDTO::getName).toList());
		// The imported expression reads "1.5", so the padding does not survive the round trip.
		assertEquals("1.5", imported.get(0).getPiPlacement().toString());
		assertEquals(paramCodes(families().getStandardFamilyByFamilyCode("ec_re")), paramCodes(imported.get(0)));
		assertEquals(laws().getAllLawsByFamilyId(families().getStandardFamilyByFamilyCode("ec_re")).size(),
				laws().getAllLawsByFamilyId(imported.get(0)).size());

		// File > Open of the exported file: an untouched family passes its check, a changed one is reported.
		FidesFileUIController fileController = StdSpringUtil.getBean(FidesFileUIController.BEAN_NAME);
		// Opening the exported file as a document; checkCustomFamilies returns the names of
		// families whose check fails, none here.
		SwingUtilities.invokeAndWait(() -> fileController.loadFile(file, path -> io.readDocument(null, path)));
		assertEquals(List.of(), io.checkCustomFamilies(FidesWorkSheetManager.getSelectedDocument()));

		File changed = dir.resolve("changed.fides").toFile();
		// A copy of the file with Relay's pi-placement attribute text replaced; if that exact text
		// were absent, the copy would be unchanged and the next checks would fail.
		Files.writeString(changed.toPath(), Files.readString(file.toPath()).replace("pi-placement=\"1.5\"", "pi-placement=\"3\""));
		SwingUtilities.invokeAndWait(() -> fileController.loadFile(changed, path -> io.readDocument(null, path)));
		assertEquals("3", families().getCustomFamiliesBy(FidesWorkSheetManager.getSelectedDocument(), StdQueryDTO.empty()).stream()
				.filter(f -> "Relay".equals(f.getName())).findFirst().orElseThrow().getPiPlacement().toString());
		// Only the changed family is reported; Capacitor is untouched.
		assertEquals(List.of("Relay"), io.checkCustomFamilies(FidesWorkSheetManager.getSelectedDocument()));
	}

	/** A component of the board as the BOM item dialog saves it: its family, pi factors and parameter values. */
	static BOMFidesItemDTO newResistor(BOMItemDTO board, String name, FamilyDTO family) throws Exception {
		BOMFidesItemDTO item = BOMUtil.getNewInstance(BOMFidesItemType.COMPONENT, board);
		item.setName(name);
		item.setMacroFamily(family.getMacroFamily());
		item.setFamily(family);
		// Pi placement 1 and pi PM 1.5 are fixed values, the same for each resistor made here.
		item.setPiPlacement(PiDTO.piPlacement(family.getPiPlacementFormCode()));
		item.getPiPlacement().setValue(FidesExpression.of("1"));
		item.setPiPM(PiDTO.piPM(family.getPiPMFormCode()));
		item.getPiPM().setValue(FidesExpression.of("1.5"));
		item = StdSpringUtil.<BOMItemConsumer>getBean(BOMItemConsumer.BEAN_NAME).saveFidesItem(item);
		// The ec_re type takes the numeric value of list item EC_RE_TYPE_01; rated power 1 and
		// applied power 0.5.
		Map<String, Number> params = Map.of("ec_re_type", FidesParamListItemCode.EC_RE_TYPE_01.getNumValue(), "ec_p_rated", 1, "ec_p_appl", 0.5);
		List<ItemParamValueDTO> values = new ArrayList<>();
		for (ItemParamAssocDTO assoc : families().getParamAssocs(family)) {
			// Only parameters named in the map get a value; the others are left without one.
			if (params.containsKey(assoc.getParam().getCode())) {
				ItemParamValueDTO value = new ItemParamValueDTO();
				value.setParamAssoc(assoc);
				value.setFidesItemId(item.getId());
				// Going through toString keeps the decimal exact: 0.5 becomes "0.5" and BigDecimal
				// 0.5, not the binary double's expansion.
				value.setValue(new BigDecimal(params.get(assoc.getParam().getCode()).toString()));
				values.add(value);
			}
		}
		families().saveParamValues(item, values);
		return item;
	}

	@Test
	void componentOfCustomFamilyComputesWithItsExpressions() throws Exception {
		newDocumentWithCustomFamilies();
		CustomFamilyDTO family = newFamily("Insensitive resistor", MacroFamily.ELEC, "ec_re");
		// C sensitivity 1: the induced factor (pi_placement x pi_application x pi_rug)^(0.511 ln C) is 1.
		family.setCSensibility(FidesExpression.of("1"));
		family = families().saveCustomFamily(family, false);

		MissionProfileDTO mp = new MissionProfileDTO();
		mp.setDocumentId(FidesWorkSheetManager.getSelectedDocument().getId());
		mp.setName("Operating");
		mp = StdSpringUtil.<MissionProfileConsumer>getBean(MissionProfileConsumer.BEAN_NAME).saveMissionProfile(mp);
		MPPhaseDTO phase = new MPPhaseDTO();
		phase.setMissionProfileId(mp.getId());
		phase.setName("On");
		phase.setCalendarTime(new BigDecimal("8760"));
		phase.setIsOn(true);
		phase.setTAmbient(new BigDecimal("40"));
		// No cycles in this phase.
		phase.setNCycling(0);
		phase.setDeltaTCycling(new BigDecimal("20"));
		phase.setTMaxCycling(new BigDecimal("40"));
		phase.setThetaCycling(new BigDecimal("2"));
		phase.setRhAmbient(new BigDecimal("50"));
		phase.setGRMS(new BigDecimal("0.5"));
		phase.setSalinePollution(PollutionLevel.LOW);
		phase.setEnvPollution(PollutionLevel.LOW);
		phase.setZonePollution(PollutionLevel.LOW);
		phase.setProtectionLevel(ProtectionLevel.NON_HERMETIC);
		PiDTO piApplication = PiDTO.piApplication();
		// The application factor is set to 2 directly, without a questionnaire.
		piApplication.setValue(FidesExpression.of("2"));
		phase.setPiApplication(piApplication);
		StdSpringUtil.<MissionProfileConsumer>getBean(MissionProfileConsumer.BEAN_NAME).saveMPPhase(phase);

		BOMFidesItemDTO board = BOMUtil.getNewInstance(BOMFidesItemType.SUB_ASSEMBLY, FidesWorkSheetManager.getParentProduct());
		board.setName("Board");
		board.setMissionProfile(mp);
		PiDTO piProcess = PiDTO.piProcess();
		// Process factor 2 and ruggedising 1 apply to both resistors on this board.
		piProcess.setValue(FidesExpression.of("2"));
		board.setPiProcess(piProcess);
		PiDTO piRuggedising = PiDTO.piRuggedising();
		piRuggedising.setValue(FidesExpression.of("1"));
		board.setPiRuggedising(piRuggedising);
		board = StdSpringUtil.<BOMItemConsumer>getBean(BOMItemConsumer.BEAN_NAME).saveFidesItem(board);
		// Both resistors sit on the same board with the same parameter values; only their family
		// differs.
		BOMFidesItemDTO standard = newResistor(board, "R1", families().getStandardFamilyByFamilyCode("ec_re"));
		BOMFidesItemDTO custom = newResistor(board, "R2", family);

		// RESULT_COMPUTE of the results dialog.
		CompletableFuture<Boolean> done = new CompletableFuture<>();
		FidesComputationUIController computation = StdSpringUtil.getBean(FidesComputationUIController.BEAN_NAME);
		SwingUtilities.invokeAndWait(() -> computation.launchComputation(null, done::complete));
		// Waits up to 120 seconds; a timeout throws and fails the test.
		assertTrue(done.get(120, TimeUnit.SECONDS));

		// Maps each item id to its unit lambda, for the board and both resistors.
		Map<Long, Double> unitLambdas = new LinkedHashMap<>();
		for (ResultItemValueDTO value : StdSpringUtil.<ResultConsumer>getBean(ResultConsumer.BEAN_NAME)
				.getResultItemsBy(FidesWorkSheetManager.getComputationResult(), StdQueryDTO.empty())) {
			unitLambdas.put(value.getFidesItemId(), value.getLambdaUnit().doubleValue());
		}
		// Same laws and parameters; only the family's C sensitivity (ec_re type 01: 3.55) differs.
		double induced = Math.pow(2, 0.511 * Math.log(3.55));
		assertTrue(unitLambdas.get(custom.getId()) > 0);
		// The ratio of the two unit lambdas must equal that factor within 1e-9.
		assertEquals(induced, unitLambdas.get(standard.getId()) / unitLambdas.get(custom.getId()), 1e-9);

		// The details tab shows the custom family by its name, as it shows a standard one.
		String[] shown = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			DetailResultItemValueTablePanelProxy detail = new DetailResultItemValueTablePanelProxy();
			// The panel is initialised, given the result and refreshed before its table is read.
			detail.initUI();
			detail.setResult(FidesWorkSheetManager.getComputationResult());
			detail.refreshUI();
			StdJEntityTable<ResultItemValueDTO> table = (StdJEntityTable<ResultItemValueDTO>) detail.getTable();
			for (int row = 0; row < table.getRowCount(); row++) {
				if (custom.getId().equals(table.getEntity(row).getFidesItemId())) {
					// Looked up by column identifier; an unknown identifier would throw
					// IllegalArgumentException.
					int column = table.getColumnModel().getColumnIndex("family");
					// The cell is rendered as the table would show it, and the label's text is
					// read.
					shown[0] = ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
				}
			}
		});
		// The custom name, followed by its base family code in brackets.
		assertEquals("Insensitive resistor [>EC_RE]", shown[0]);
	}

	@Test
	void lambdaFamilyIsAddedOnceToTheComputedLambda() throws Exception {
		// A document whose mission profile has the two phases defined by ResultComputationTest.
		MissionProfileDTO mp = ResultTestSupport.newDocumentWithProfile(ResultComputationTest.OPERATING, ResultComputationTest.DORMANT);
		// Custom families are enabled after the profile exists, on the same selected document.
		enableCustomFamilies();
		CustomFamilyDTO family = newFamily("Resistor", MacroFamily.ELEC, "ec_re");
		// The family starts with four laws, the ones the lambda family term must not be multiplied
		// by.
		assertEquals(4, laws().getAllLawsByFamilyId(family).size());
		BOMFidesItemDTO board = ResultTestSupport.newItem(BOMFidesItemType.SUB_ASSEMBLY, FidesWorkSheetManager.getParentProduct(),
				"Board", null, mp, null);
		BOMFidesItemDTO resistor = newResistor(board, "R1", family);
		// The computation log is the failure message if the computation fails.
		assertTrue(ResultTestSupport.compute(), FidesWorkSheetManager.getComputationLog());
		// The unit lambda before any lambda family is set, used as the baseline.
		double withoutFamilyTerm = ResultTestSupport.resultValues().get(resistor.getId()).getLambdaUnit().doubleValue();

		// The edit panel's SAVE with a lambda family, then RESULT_COMPUTE again.
		family.setLambdaFamily(FidesExpression.of("0.5"));
		// The family already has an id, so this save updates it; the return value is not needed.
		families().saveCustomFamily(family, false);
		// Recomputed with the lambda family term in place.
		assertTrue(ResultTestSupport.compute(), FidesWorkSheetManager.getComputationLog());

		// Shared between the phases by their calendar time (1000 h and 3000 h), the term adds 0.5
		// once to the unit lambda, not once for each of the family's four laws.
		assertEquals(withoutFamilyTerm + 0.5, ResultTestSupport.resultValues().get(resistor.getId()).getLambdaUnit().doubleValue(), 1e-9);
	}
}
