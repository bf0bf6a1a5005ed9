/*
 * Checks that the Excel export of three result tables carries the rows and values of a computed
 * board. Each test builds a worksheet through ResultComputationTest and ResultTestSupport, runs
 * the computation, and then hands a table panel to export, which refreshes and writes it on the
 * Swing thread. readCells flattens the first sheet into strings, and hasNumber looks among them
 * for an expected lambda. The second test adds a keyboard item whose family has no law and checks
 * that the reporting still lists it and adds its value to the board.
 */
package eu.renrero.fides.result;

import static eu.renrero.fides.constants.FidesParamCode.MISC_BETA;
import static eu.renrero.fides.constants.FidesParamCode.MISC_KE_OL;
import static eu.renrero.fides.constants.FidesParamCode.MISC_PR_PM;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtabex.desktop.ui.table.StdJEntityTablePanel;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;

import eu.renrero.fides.FidesToolDesktopApplication;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.consumer.IOConsumer;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.model.result.ResultItemValueDTO;
import eu.renrero.fides.ui.reporting.ReportingTablePanelProxy;
import eu.renrero.fides.ui.result.details.DetailResultItemValueTablePanelProxy;
import eu.renrero.fides.ui.result.details.DetailResultPhaseValueTablePanelProxy;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * The reporting workbook and a result table written to Excel by the table panels'
 * export, then read back.
 */
@SpringBootTest(classes = FidesToolDesktopApplication.class)
@ActiveProfiles("test")
class ResultExportTest {

	@Test
	void reportingAndDetailTableAreWrittenWithTheirRows() throws Exception {
		ResultComputationTest.newBoard();
		// compute returns the callback's success flag, so a failed run stops the test before any
		// export.
		assertTrue(ResultTestSupport.compute());
		ResultDTO result = FidesWorkSheetManager.getComputationResult();

		// The reporting panel File > Export reporting builds, titled with the document token.
		String token = StdSpringUtil.<IOConsumer>getBean(IOConsumer.BEAN_NAME).getDocumentSignature(FidesWorkSheetManager.getSelectedDocument());
		// The expected title is rebuilt from the same message and the document's signature, so the
		// check below can find it whole in one cell.
		String tokenMessage = StdSpringUtil.getMessage("REPORTING_TOKEN") + ": " + token;
		File reporting = export(new ReportingTablePanelProxy(result), "NEW-reporting", tokenMessage);
		List<String> cells = readCells(reporting);
		assertTrue(cells.contains(tokenMessage), "token in the title line");
		for (String expected : List.of("Board", "R1", "C1", "Operating", "Dormant", "Thermo-electrical", "Humidity", "Total",
				StdSpringUtil.getMessage("BOM_FIDES_ITEM_PI_LF"))) {
			assertTrue(cells.contains(expected), expected);
		}
		// The board row must show the sum of its children: two resistor units plus one capacitor
		// unit.
		double board = 2 * ResultComputationTest.resistorUnitLambda() + ResultComputationTest.capacitorUnitLambda();
		assertTrue(hasNumber(cells, board), "board lambda");
		assertTrue(hasNumber(cells, ResultComputationTest.capacitorUnitLambda()), "capacitor lambda");

		// The detail table of the results dialog, one row per item.
		DetailResultItemValueTablePanelProxy[] detail = new DetailResultItemValueTablePanelProxy[1];
		// Panels are built and filled on the Swing thread; the one-slot array carries the panel
		// out of the lambda, which cannot assign a local.
		SwingUtilities.invokeAndWait(() -> {
			detail[0] = new DetailResultItemValueTablePanelProxy();
			detail[0].initUI();
			detail[0].setResult(result);
		});
		// A null title info is passed here, so no title text is given for this table.
		List<String> rows = readCells(export(detail[0], "detail_result_item", null));
		assertTrue(rows.containsAll(List.of("Board", "R1", "C1")));
		assertTrue(hasNumber(rows, board), "board total");
		// Checks for a cell worth exactly two resistor units, within the relative tolerance of
		// hasNumber.
		assertTrue(hasNumber(rows, 2 * ResultComputationTest.resistorUnitLambda()), "resistors total");

		// The phase table beside it, on the first item selected: one column per law of the item.
		ResultItemValueDTO capacitor = StdSpringUtil.<ResultConsumer>getBean(ResultConsumer.BEAN_NAME)
				.getResultItemsBy(result, StdQueryDTO.empty()).stream()
				.filter(item -> Math.abs(item.getLambdaTotal().doubleValue() - ResultComputationTest.capacitorUnitLambda()) < 1e-9)
				.findFirst().orElseThrow();
		// The capacitor was picked above as the first result item whose total lies within 1e-9 of
		// the capacitor unit value; orElseThrow fails the test if none does. It is selected after
		// setResult, in the same Swing task.
		DetailResultPhaseValueTablePanelProxy[] phases = new DetailResultPhaseValueTablePanelProxy[1];
		SwingUtilities.invokeAndWait(() -> {
			phases[0] = new DetailResultPhaseValueTablePanelProxy();
			phases[0].initUI();
			phases[0].setResult(result);
			phases[0].setSelectedResultItemValueDTO(capacitor);
		});
		List<String> phaseCells = readCells(export(phases[0], "detail_result_values", null));
		// The failure message lists every exported cell, so a failure shows what the phase table
		// held.
		assertTrue(phaseCells.containsAll(List.of("Operating", "Dormant", "Thermo-electrical", "Thermal cycling", "Humidity",
				"Mechanical")), phaseCells.toString());
	}

	@Test
	void reportingIsWrittenWithAnItemOfAFamilyWithoutLaw() throws Exception {
		// newBoard returns the created items; the first is the board the keyboard is placed under.
		BOMFidesItemDTO board = ResultComputationTest.newBoard()[0];
		// misc_ke has no law, so its phases store no stress rows; it carries only its wear-out.
		ResultTestSupport.newItem(BOMFidesItemType.KEYBOARD, board, "KB1", "misc_ke", null,
				Map.of(MISC_KE_OL, 100000, MISC_PR_PM, 20000, MISC_BETA, 3));
		// The computation log is the failure message, so a refused computation shows why.
		assertTrue(ResultTestSupport.compute(), FidesWorkSheetManager.getComputationLog());

		File reporting = export(new ReportingTablePanelProxy(FidesWorkSheetManager.getComputationResult()), "NEW-reporting-keyboard", null);
		List<String> cells = readCells(reporting);
		assertTrue(cells.containsAll(List.of("Board", "R1", "C1", "KB1")), cells.toString());
		// The expected keyboard value is worked from the numbers given to the item: 1e5 times the
		// cube root of 6.579 is about 187,400, so min keeps 20000, and 0.105e9 times 20000 squared
		// over 1e5 cubed gives 42.
		double keyboard = 0.105e9 * Math.pow(Math.min(20000, 1e5 * Math.pow(6.579, 1 / 3d)), 2) / Math.pow(1e5, 3);
		assertTrue(hasNumber(cells, keyboard), "keyboard lambda");
		// The keyboard must also count in the board total, beside the two resistors and the
		// capacitor.
		assertTrue(hasNumber(cells, 2 * ResultComputationTest.resistorUnitLambda() + ResultComputationTest.capacitorUnitLambda() + keyboard),
				"board lambda");
	}

	/** The EXPORT button's work once the file is chosen: the panel's table written to Excel. */
	private static File export(StdUITablePanelProxy<?> panel, String name, String titleInfo) throws Exception {
		// Files go under target/test-home; deleting any earlier file makes the read-back see only
		// this run's output.
		File file = new File("target/test-home/" + name + ".xlsx");
		file.getParentFile().mkdirs();
		Files.deleteIfExists(file.toPath());
		// The one-slot array is handed to exportInternal and must still be null afterwards;
		// anything left in it fails the test.
		Exception[] error = { null };
		SwingUtilities.invokeAndWait(() -> {
			// refreshUI runs first, so the table holds the panel's rows when it is written.
			panel.refreshUI();
			((StdJEntityTablePanel<?>) panel.getInstance()).exportInternal(file, titleInfo, null, error);
		});
		assertNull(error[0]);
		return file;
	}

	/**
	 * Flattens the first sheet into the text of each cell, row by row; POI's iterators skip cells
	 * that were never created, so blanks add nothing.
	 */
	private static List<String> readCells(File file) throws Exception {
		List<String> cells = new ArrayList<>();
		try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(file))) {
			Sheet sheet = workbook.getSheetAt(0);
			for (Row row : sheet) {
				for (Cell cell : row) {
					cells.add(cell.toString());
				}
			}
		}
		return cells;
	}

	private static boolean hasNumber(List<String> cells, double expected) {
		// Only cells that look like a plain or E-notation decimal are parsed, so labels such as
		// Board never reach parseDouble. The tolerance is relative, one billionth of the expected
		// value: for 42, a cell must lie within 4.2e-8.
		return cells.stream().anyMatch(c -> c.matches("-?[0-9.]+(E-?[0-9]+)?") && Math.abs(Double.parseDouble(c) - expected) < expected * 1e-9);
	}
}
