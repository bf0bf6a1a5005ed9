/*
 * Integration tests that drive the running desktop program through the DocumentTestSupport
 * helpers, saving worksheets into a per-test temporary folder and opening them back. Each test
 * starts from a new document, builds content with fillWorksheet or writes a file by hand, then
 * checks what the reopened worksheet holds and which messages the user was shown. Shown messages
 * pile up until takeShownMessages drains them, so an empty list proves that no warning appeared.
 * describeWorksheet flattens the whole worksheet into text lines without database ids, so two
 * worksheets loaded at different times can be compared with a single assertEquals. openRecentMenu
 * reads the recent-file entries from the live frame's menu on the event thread.
 */
package eu.renrero.fides.document;

import static eu.renrero.fides.document.DocumentTestSupport.FILE_UI;
import static eu.renrero.fides.document.DocumentTestSupport.IO;
import static eu.renrero.fides.document.DocumentTestSupport.approveFileChooser;
import static eu.renrero.fides.document.DocumentTestSupport.fillWorksheet;
import static eu.renrero.fides.document.DocumentTestSupport.find;
import static eu.renrero.fides.document.DocumentTestSupport.newDocument;
import static eu.renrero.fides.document.DocumentTestSupport.onEdt;
import static eu.renrero.fides.document.DocumentTestSupport.open;
import static eu.renrero.fides.document.DocumentTestSupport.save;
import static eu.renrero.fides.document.DocumentTestSupport.saveAs;
import static eu.renrero.fides.document.DocumentTestSupport.takeShownMessages;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtabex.desktop.ui.button.StdJButton;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.model.enumeration.ProgressionStatus;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.FidesToolDesktopApplication;
import eu.renrero.fides.FidesToolDesktopApplicationTest;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.DocumentConsumer;
import eu.renrero.fides.consumer.FidesComputationConsumer;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.LawConsumer;
import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.ui.FidesFrame;
import eu.renrero.fides.uicontroller.file.FidesProperties;
import eu.renrero.fides.uicontroller.file.FidesPropertyNames;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * A worksheet saved as an OpenFIDES file (with its token) and opened back, a file edited
 * outside the program, a 1.0 file, and the recent files.
 */
@SpringBootTest(classes = FidesToolDesktopApplication.class)
@ActiveProfiles("test")
class DocumentFileTest {

	/**
	 * JUnit creates a new folder for each test, so file names can repeat across tests without
	 * clashing.
	 */
	@TempDir
	Path dir;

	@BeforeEach
	void newWorksheet() throws Exception {
		// Waits for the program to finish starting, then replaces whatever worksheet an earlier
		// test left behind, so each test begins from a new document.
		FidesToolDesktopApplicationTest.waitForStart();
		newDocument();
	}

	@Test
	void savedWorksheetOpensBackFieldByField() throws Exception {
		fillWorksheet();
		// A name that reads like escaped markup, and a description with spaces around an escaped
		// character, are kept as typed.
		String name = "R&D &lt;x&gt;";
		BOMItemConsumer bomConsumer = StdSpringUtil.getBean(BOMItemConsumer.class);
		BOMFidesItemDTO board = board(bomConsumer);
		board.setName(name);
		board.setDescription("Power & data");
		// The renamed sub-assembly is stored through the consumer first, so the save below writes
		// the new name and description.
		bomConsumer.saveFidesItem(board);
		File file = dir.resolve("board.fides").toFile();
		// The first save asks for the file.
		approveFileChooser(file);
		// The document has no file yet, so save opens the chooser that approveFileChooser has just
		// armed.
		save();
		assertTrue(takeShownMessages().isEmpty());
		assertFalse(new File(file + ".bak").exists(), "the backup is removed once the file is written");
		assertEquals("board.fides", FidesWorkSheetManager.getSelectedDocument().getName());
		assertFalse(FidesWorkSheetManager.isDocumentChanged());
		// Recent entries hold canonical paths, newest first.
		assertEquals(file.getCanonicalPath(), openRecentMenu().get(0));
		// Snapshot taken after the save, so the document name in the first line is already
		// board.fides.
		List<String> saved = describeWorksheet();

		newDocument();
		// The new document must differ from the snapshot; otherwise the equality after open would
		// prove nothing.
		assertNotEquals(saved, describeWorksheet());
		open(file);

		List<String> shown = takeShownMessages();
		// The board is fetched again because opening the file loads new items in place of the ones
		// held before.
		assertEquals(name, board(bomConsumer).getName());
		assertEquals("Power & data", board(bomConsumer).getDescription());
		// An untouched file passes the token and custom family checks: no warning.
		assertTrue(shown.isEmpty(), shown.toString());
		assertEquals(saved, describeWorksheet());
	}

	/** The worksheet's only sub-assembly. */
	private static BOMFidesItemDTO board(BOMItemConsumer bomConsumer) throws Exception {
		// Reads every BOM item under the current parent product and keeps the first sub-assembly;
		// orElseThrow fails the test when there is none.
		return bomConsumer.getAllFidesItems(FidesWorkSheetManager.getParentProduct().getId(), null, StdQueryDTO.empty()).stream()
				.filter(item -> item.getType() == BOMFidesItemType.SUB_ASSEMBLY).findFirst().orElseThrow();
	}

	@Test
	void saveAsWritesAnotherFileAndListsItFirst() throws Exception {
		fillWorksheet();
		File first = dir.resolve("first.fides").toFile();
		// Given without an extension, so the save has to add .fides itself.
		File second = dir.resolve("second").toFile();
		saveAs(first);
		saveAs(second);

		File written = dir.resolve("second.fides").toFile();
		assertTrue(written.exists(), "the chooser's name gets the .fides extension");
		assertEquals("second.fides", FidesWorkSheetManager.getSelectedDocument().getName());
		// The newer save is listed ahead of the older one.
		assertEquals(List.of(written.getCanonicalPath(), first.getCanonicalPath()), openRecentMenu().subList(0, 2));
		// Later saves go to the new file, without asking.
		Files.delete(written.toPath());
		save();
		assertTrue(written.exists());
		assertTrue(takeShownMessages().isEmpty());
	}

	@Test
	void resultDetailsAreSavedOnlyWhenTheDocumentAsksForThem() throws Exception {
		fillWorksheet();
		BOMItemConsumer bomConsumer = StdSpringUtil.getBean(BOMItemConsumer.class);
		for (BOMFidesItemDTO item : bomConsumer.getAllFidesItems(FidesWorkSheetManager.getParentProduct().getId(), null, StdQueryDTO.empty())) {
			if (item.getName().equals("U1")) {
				// A provided lambda of 5 on U1 and pi factors on Board give the computation a
				// known result, checked after reopening.
				item.setProvidedLambda(new BigDecimal("5"));
			} else if (item.getName().equals("Board")) {
				item.setPiProcess(pi(PiDTO.piProcess(), "4"));
				item.setPiRuggedising(pi(PiDTO.piRuggedising(), "1"));
				item.setPiLF(pi(PiDTO.piLF(), "1"));
			}
			bomConsumer.saveFidesItem(item);
		}
		FidesComputationConsumer computation = StdSpringUtil.getBean(FidesComputationConsumer.class);
		String computationId = computation.startComputation(FidesWorkSheetManager.getParentProduct());
		// Polls every 500 ms for at most 60 rounds, about 30 seconds; if the computation is not
		// READY by then, the loop simply ends and the assertions below fail.
		for (int i = 0; i < 60 && computation.getProgression(computationId).getStatus() != ProgressionStatus.READY; i++) {
			Thread.sleep(500);
		}
		ResultConsumer resultConsumer = StdSpringUtil.getBean(ResultConsumer.class);
		// The result and its computation log are handed to the worksheet on the event thread, so
		// saveAs writes them into the file.
		onEdt(() -> FidesWorkSheetManager.setComputationResult(resultConsumer.getResultBy(FidesWorkSheetManager.getParentProduct()),
				computation.getComputationLog(computationId)));
		File file = dir.resolve("result.fides").toFile();
		saveAs(file);

		open(file);
		ResultDTO result = resultConsumer.getResultBy(FidesWorkSheetManager.getParentProduct());
		// 2 boards of 5 FIT
		assertEquals(10d, result.getComputedLambda().doubleValue());
		// With result details saved, the reopened result keeps its three result items.
		assertEquals(3, resultConsumer.countResultItemsBy(result, StdQueryDTO.empty()));

		onEdt(() -> {
			DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();
			// Switches result details off and stores the document before selecting it again, so
			// the next save reads the new setting.
			document.setSaveResultDetails(false);
			FidesWorkSheetManager.setSelectedDocument(StdSpringUtil.getBean(DocumentConsumer.class).saveDocument(document), true, false);
		});
		save();
		open(file);
		result = resultConsumer.getResultBy(FidesWorkSheetManager.getParentProduct());
		// The total lambda survives without details; only the per-item results are dropped, hence
		// a count of 0.
		assertEquals(10d, result.getComputedLambda().doubleValue());
		assertEquals(0, resultConsumer.countResultItemsBy(result, StdQueryDTO.empty()));
		assertTrue(takeShownMessages().isEmpty());
	}

	/**
	 * Sets the expression on the given PiDTO and returns that same object, so the call can sit
	 * inside a setter.
	 */
	private static PiDTO pi(PiDTO pi, String value) {
		pi.setValue(FidesExpression.of(value));
		return pi;
	}

	@Test
	void editedFileIsReportedButOpenedUnlessTheDtdRefusesIt() throws Exception {
		fillWorksheet();
		File file = dir.resolve("edited.fides").toFile();
		saveAs(file);
		// Renames a custom family in the saved text, outside the program, so the file no longer
		// matches the token it carries.
		Files.writeString(file.toPath(), Files.readString(file.toPath()).replace("name=\"My IC\"", "name=\"Your IC\""));

		open(file);

		String shown = String.join("\n", takeShownMessages());
		assertTrue(shown.contains(StdSpringUtil.getMessage("FILE_AUTHENTICATION_FAILED")), shown);
		assertTrue(shown.contains(StdSpringUtil.getMessage("CUSTOM_FAMILY_AUTHENTICATION_FAILED") + " : Your IC"), shown);
		// Despite both warnings, the edited file is still opened as the selected document.
		assertEquals("edited.fides", FidesWorkSheetManager.getSelectedDocument().getName());

		// A phase without pi-application is refused by the DTD check (File > Open shows "Cannot read" with this cause).
		Files.writeString(file.toPath(), Files.readString(file.toPath()).replaceAll("(?s)<pi-application>.*?</pi-application>", ""));
		// Calls readDocument directly, without a dialog, so the parser's refusal surfaces as the
		// cause of the thrown StdApplException.
		Throwable refused = assertThrows(StdApplException.class, () -> IO.readDocument(null, file.getAbsolutePath())).getCause();
		assertTrue(refused.getMessage().contains("element type \"mp-phase\" is incomplete"), refused.toString());
	}

	@Test
	void version10FileIsUpgradedOnOpen() throws Exception {
		File file = dir.resolve("old.fides").toFile();
		// A minimal 1.0 document: one part-count holding a Connector of quantity 3 whose pc_np
		// parameter is the plain number 30.
		Files.writeString(file.toPath(), """
				<?xml version="1.0" encoding="UTF-8" ?>
				<!DOCTYPE open-fides SYSTEM "open-fides.dtd">
				<open-fides fides-version="2022" open-fides-version="1.0" document-name="old.fides" result-details="true" custom-families="false">
					<product>
						<info name="Old product"/>
						<part-count id="bomFidesItem-1">
							<item-info name="Parts" macro-family="pc" quantity="1"/>
							<part id="bomFidesItem-2">
								<item-info name="Connector" macro-family="pc" quantity="3"/>
								<family><built-in-family code="pc_dic"/></family>
								<family-params><family-param name="pc_np" value="30"/></family-params>
							</part>
						</part-count>
					</product>
				</open-fides>
				""");

		open(file);

		// A 1.0 file carries no token: it is opened with the warning.
		assertTrue(String.join("\n", takeShownMessages()).contains(StdSpringUtil.getMessage("FILE_AUTHENTICATION_FAILED")));
		BOMItemConsumer bomConsumer = StdSpringUtil.getBean(BOMItemConsumer.class);
		BOMFidesItemDTO part = bomConsumer.getAllFidesItems(FidesWorkSheetManager.getParentProduct().getId(), null, StdQueryDTO.empty())
				.stream().filter(item -> item.getName().equals("Connector")).findFirst().orElseThrow();
		// The quantity is read over unchanged from item-info.
		assertEquals(3, part.getQuantity());
		List<ItemParamValueDTO> values = StdSpringUtil.getBean(FamilyConsumer.class).getParamValues(part, part.getFamily());
		assertEquals(1, values.size());
		// 30 pins is a number in 1.0 and the second list item (25 to 48 pins) in 1.1.
		assertEquals(0, BigDecimal.valueOf(FidesParamListItemCode.PC_NP_02.getValue()).compareTo(values.get(0).getValue()));
	}

	@Test
	void recentFilesKeepTheirOrderAndLimit() throws Exception {
		// The menu limit comes from the test profile's properties rather than being written into
		// the test.
		int max = Integer.parseInt(StdSpringUtil.getProperty("std.files.open.recent.max"));
		// An empty worksheet saved once serves as the source for every copy below.
		File empty = dir.resolve("r0.fides").toFile();
		saveAs(empty);
		List<String> mine = new ArrayList<>();
		// Opens max + 1 copies so the oldest one falls off the list; mine mirrors the expected
		// order, newest at index 0. With max 5: r1 to r6 give mine = [r6, r5, r4, r3, r2, r1].
		for (int i = 1; i <= max + 1; i++) {
			File copy = dir.resolve("r" + i + ".fides").toFile();
			Files.copy(empty.toPath(), copy.toPath());
			open(copy);
			mine.add(0, copy.getCanonicalPath());
		}
		// Opening a listed file again moves it to the front instead of adding it twice.
		open(new File(mine.get(3)));
		mine.add(0, mine.remove(3));

		List<String> recent = FILE_UI.getRecentFiles();
		assertEquals(mine.subList(0, max), recent);
		// The stored property holds the same list, joined with semicolons.
		assertEquals(String.join(";", recent), new FidesProperties().getProperty(FidesPropertyNames.RECENT_FILES.name()));
		assertTrue(takeShownMessages().isEmpty());
	}

	/** The entries of File > Open recent, as the menu shows them once its button is pressed. */
	private static List<String> openRecentMenu() throws Exception {
		List<String> entries = new ArrayList<>();
		onEdt(() -> {
			// Presses the showing StdJButton that find returns in the frame, the button this
			// helper relies on to open the menu holding Open recent.
			Window frame = Arrays.stream(Window.getWindows()).filter(FidesFrame.class::isInstance).findFirst().orElseThrow();
			((AbstractButton) find(frame, c -> c.getClass() == StdJButton.class && c.isShowing())).doClick();
			// Searches every window, not only the frame, because the popup menu can be shown in a
			// window of its own.
			JMenu recent = (JMenu) Arrays.stream(Window.getWindows()).map(window -> find(window, c -> c instanceof JMenu menu
					&& StdSpringUtil.getMessage("MENU_FILE_OPEN_RECENT").equals(menu.getText()))).filter(Objects::nonNull).findFirst().orElseThrow();
			for (Component item : recent.getMenuComponents()) {
				entries.add(((JMenuItem) item).getText());
			}
			// Hides the popup again so it does not stay open over later steps.
			recent.getParent().setVisible(false);
		});
		return entries;
	}

	/** Everything the worksheet holds, one line a value, without database ids. */
	private static List<String> describeWorksheet() throws Exception {
		List<String> lines = new ArrayList<>();
		DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();
		// A header line holding the document's own fields.
		lines.add(document.getName() + "|" + document.getAuthor() + "|" + document.getSoftware() + "|" + document.getFidesVersion()
				+ "|" + document.getOpenFidesVersion() + "|" + document.getSaveResultDetails() + "|" + document.getEnableCustomFamilies());

		MissionProfileConsumer mpConsumer = StdSpringUtil.getBean(MissionProfileConsumer.class);
		for (MissionProfileDTO mp : mpConsumer.getMissionProfilesBy(document, StdQueryDTO.empty())) {
			lines.add("mp " + mp.getName() + "|" + mp.getInfo1());
			List<MPPhaseDTO> phases = new ArrayList<>(mpConsumer.getMPPhasesBy(mp, StdQueryDTO.empty()));
			// Phases, items and laws are sorted by name or text, so the order the database returns
			// them in does not change the lines; mission profiles and custom families are kept in
			// the order they are returned.
			phases.sort(Comparator.comparing(MPPhaseDTO::getName));
			for (MPPhaseDTO phase : phases) {
				lines.add("phase " + phase.getName() + "|" + phase.getIsOn() + "|" + num(phase.getCalendarTime()) + "|"
						+ num(phase.getTAmbient()) + "|" + num(phase.getDeltaTCycling()) + "|" + num(phase.getThetaCycling()) + "|"
						+ phase.getNCycling() + "|" + num(phase.getTMaxCycling()) + "|" + num(phase.getRhAmbient()) + "|"
						+ num(phase.getGRMS()) + "|" + phase.getSalinePollution() + "|" + phase.getEnvPollution() + "|"
						+ phase.getZonePollution() + "|" + phase.getProtectionLevel() + "|pi_appl=" + phase.getPiApplication()
						+ "|" + phase.getPiApplication().getIsComputed());
			}
		}

		FamilyConsumer familyConsumer = StdSpringUtil.getBean(FamilyConsumer.class);
		for (CustomFamilyDTO family : familyConsumer.getCustomFamiliesBy(document, StdQueryDTO.empty())) {
			lines.add("cf " + family.getName() + "|" + family.getMacroFamily() + "|" + family.getStandardFamilyCode() + "|"
					+ family.getCSensibility() + "|" + family.getPiPMFormCode() + "|" + family.getPiPlacementFormCode());
			for (ItemParamAssocDTO assoc : familyConsumer.getParamAssocs(family)) {
				lines.add("cf param " + assoc.getParam().getCode() + "|" + assoc.isOptional() + "|" + assoc.getColSpan());
			}
			StdSpringUtil.getBean(LawConsumer.class).getAllLawsByFamilyId(family).stream()
					.map(law -> "cf law " + law.getLawClass() + "|" + law.getLambda0()).sorted().forEach(lines::add);
		}

		List<BOMFidesItemDTO> items = new ArrayList<>(StdSpringUtil.getBean(BOMItemConsumer.class)
				.getAllFidesItems(FidesWorkSheetManager.getParentProduct().getId(), null, StdQueryDTO.empty()));
		items.sort(Comparator.comparing(BOMFidesItemDTO::getName));
		for (BOMFidesItemDTO item : items) {
			lines.add("item " + item.getName() + "|" + item.getType() + "|" + item.getQuantity() + "|" + item.getRefDes() + "|"
					+ item.getMacroFamily() + "|" + (item.getMissionProfile() == null ? null : item.getMissionProfile().getName())
					+ "|" + (item.getFamily() == null ? null : item.getFamily().getName()));
			if (item.getFamily() != null) {
				for (ItemParamValueDTO value : familyConsumer.getParamValues(item, item.getFamily())) {
					lines.add("value " + value.getParamAssoc().getParam().getCode() + "=" + num(value.getValue()));
				}
			}
		}
		return lines;
	}

	private static String num(BigDecimal value) {
		// stripTrailingZeros makes 2.50 and 2.5 read the same, and toPlainString keeps 100,
		// stripped to 1E+2, written as 100; a null value stays null.
		return value == null ? null : value.stripTrailingZeros().toPlainString();
	}
}
