/*
 * Tests the Excel import of mission profiles, phases and BOM items. Each workbook is built in
 * memory with Apache POI from the sheet and column map of FidesXlsImportStructure and handed to a
 * FidesXlsImportService. The service is first initialised, then its check runs, and its import
 * runs only when the check left no errors. An empty sheet list imports every sheet, and a list of
 * DTO classes limits the run to their sheets. The record helper also stores a DataImportDTO around
 * the run, which the history test reads, cleans and tries to delete through DataImportConsumer.
 * The last test reads the template served by the import panel's download link back through the
 * same structure.
 */
package eu.renrero.fides.dataimport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtabex.desktop.ui.button.StdJDownloadComponent;
import com.obtabex.rest.DataImportConsumer;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.excel.StdSpringExcelReader;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.model.constants.DataImportStatus;
import com.obtabex.spring.model.dto.DataImportDTO;
import com.obtabex.spring.service.StdEntityDTO;
import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.progression.StdProgressListener;

import eu.renrero.fides.FidesToolDesktopApplication;
import eu.renrero.fides.FidesToolDesktopApplicationTest;
import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.ui.dataimport.FidesXlsImportPanelProxy;
import eu.renrero.fides.uicontroller.file.FidesFileUIController;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.test.context.ActiveProfiles;

/**
 * Excel import of mission profiles, phases and BOM items through FidesXlsImportService and
 * the import records, as the import dialog joins them; the template served by its download link.
 */
@SpringBootTest(classes = FidesToolDesktopApplication.class)
@ActiveProfiles("test")
class FidesXlsImportTest {

	/**
	 * Progress listener passed to every run; it ignores all events and is rebuilt before each
	 * test, and the template test reads its cancel message.
	 */
	private static StdProgressListener LISTENER;

	@BeforeEach
	void newDocument() throws Exception {
		FidesToolDesktopApplicationTest.waitForStart();
		// Made after the start, as the import panel makes it: its cancel text comes from the bundle.
		LISTENER = new StdProgressListener() {
			@Override
			public void accept(StdProgressEvent event) {
			}
		};
		// The new document gives each test a selected document and parent product with no stored
		// profiles or BOM items, which the counts of zero rely on.
		StdSpringUtil.getBean(FidesFileUIController.class).newDocument();
	}

	@Test
	void checkThenProcessStoresProfilesPhasesAndBom() throws Exception {
		// No column is dropped, so every header of the import structure is present.
		byte[] file = workbook(new XSSFWorkbook(), Set.of(), validSheets());
		DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();
		MissionProfileConsumer mpConsumer = StdSpringUtil.getBean(MissionProfileConsumer.class);

		// The service is given suppliers for the file name and the content, so each read gets a
		// new stream over the same bytes; the empty list imports every sheet.
		FidesXlsImportService service = new FidesXlsImportService(() -> "bom.xlsx", () -> new ByteArrayInputStream(file), List.of());
		service.init();
		StdApplMessages checkMsgs = new StdApplMessages();
		service.performCheck(null, checkMsgs, LISTENER);
		assertFalse(checkMsgs.containsErrors(), checkMsgs.toString());
		// Stored profiles are counted between the two phases to show the check stores none.
		assertEquals(0L, mpConsumer.countMissionProfiles(document, StdQueryDTO.empty()), "the check writes nothing");

		StdApplMessages processMsgs = new StdApplMessages();
		service.performImport(null, processMsgs, LISTENER);
		assertFalse(processMsgs.containsErrors(), service.getLogs());

		// Profiles are keyed by the MP_ID given in the sheet; toMap would throw if two stored
		// profiles had the same external id.
		Map<Long, MissionProfileDTO> mps = mpConsumer.getMissionProfilesBy(document, StdQueryDTO.empty()).stream()
				.collect(Collectors.toMap(MissionProfileDTO::getExternalId, Function.identity()));
		assertEquals(Set.of(1L, 2L), mps.keySet());
		assertEquals("Ground", mps.get(1L).getName());
		List<MPPhaseDTO> phases1 = mpConsumer.getMPPhasesBy(mps.get(1L), StdQueryDTO.empty());
		List<MPPhaseDTO> phases2 = mpConsumer.getMPPhasesBy(mps.get(2L), StdQueryDTO.empty());
		assertEquals(Set.of(11L, 12L), phases1.stream().map(MPPhaseDTO::getExternalId).collect(Collectors.toSet()));
		assertEquals(1, phases2.size());
		MPPhaseDTO phase21 = phases2.get(0);
		assertEquals(PollutionLevel.HIGH, phase21.getSalinePollution());
		assertEquals(0, new BigDecimal("40").compareTo(phase21.getTAmbient()));

		Long productId = FidesWorkSheetManager.getParentProduct().getId();
		Map<Long, BOMFidesItemDTO> items = StdSpringUtil.getBean(BOMItemConsumer.class)
				.getAllFidesItems(productId, null, StdQueryDTO.empty()).stream()
				.collect(Collectors.toMap(BOMFidesItemDTO::getExternalId, Function.identity()));
		assertEquals(Set.of(100L, 101L, 102L), items.keySet());
		BOMFidesItemDTO board = items.get(100L);
		assertEquals(mps.get(1L).getId(), board.getMissionProfile().getId());
		// Both resistors are stored under the board through their PARENT_ID of 100.
		assertEquals(board.getId(), items.get(101L).getParentItemId());
		assertEquals(board.getId(), items.get(102L).getParentItemId());
		assertEquals(StdSpringUtil.getBean(FamilyConsumer.class).getStandardFamilyByFamilyCode("ec_re").getId(), items.get(101L).getFamily().getId());

		// R1: type and rated power from the BOM sheet, applied power in phase 11 from BOM_PARAM.
		BOMFidesItemDTO r1 = items.get(101L);
		// Values are keyed by parameter code and phase id; a value without a phase gives a key
		// ending in /null, as in ec_re_type/null.
		Map<String, ItemParamValueDTO> values = StdSpringUtil.getBean(FamilyConsumer.class).getParamValues(r1, r1.getFamily()).stream()
				.collect(Collectors.toMap(v -> v.getParamAssoc().getParam().getCode() + "/" + v.getPhaseId(), Function.identity()));
		assertEquals(0, BigDecimal.ONE.compareTo(values.get("ec_re_type/null").getValue()));
		assertEquals(0, new BigDecimal("0.25").compareTo(values.get("ec_p_rated/null").getValue()));
		// The phase id is the database id of the phase whose external id is 11, as BOM_PARAM
		// refers to phases by PHASE_ID.
		Long phase11Id = phases1.stream().filter(p -> p.getExternalId() == 11L).findFirst().orElseThrow().getId();
		assertEquals(0, new BigDecimal("0.1").compareTo(values.get("ec_p_appl/" + phase11Id).getValue()));

		// Imported again with a new description, R1 is updated in place under the board and keeps
		// the mission profile it inherits.
		Map<String, List<Map<String, Object>>> again = validSheets();
		// Row 1 of the BOM sheet is R1; the row maps are mutable, so a value can be changed in
		// place even though the list holding them is not.
		again.get("BOM").get(1).put("DESCRIPTION", "Pull-up");
		StdApplMessages againMsgs = run(workbook(new XSSFWorkbook(), Set.of(), again), List.of(), true);
		assertFalse(againMsgs.containsErrors(), againMsgs.toString());
		BOMFidesItemDTO updated = StdSpringUtil.getBean(BOMItemConsumer.class).getFidesItem(r1.getId());
		assertEquals("Pull-up", updated.getDescription());
		// The full path is the board's path followed by R1's id, so R1 was updated under the same
		// parent and not stored again.
		assertEquals(board.getFullPath() + "/" + r1.getId(), updated.getFullPath());
		assertEquals(mps.get(1L).getId(), updated.getMissionProfile().getId());
		// The applied power it gives again for phase 11 replaces the stored value instead of adding one.
		List<ItemParamValueDTO> applied = StdSpringUtil.getBean(FamilyConsumer.class).getParamValues(updated, updated.getFamily()).stream()
				.filter(v -> phase11Id.equals(v.getPhaseId()) && "ec_p_appl".equals(v.getParamAssoc().getParam().getCode())).toList();
		// After the second import R1 still has a single applied power value for phase 11.
		assertEquals(1, applied.size(), "values of ec_p_appl in phase 11");
		assertEquals(0, new BigDecimal("0.1").compareTo(applied.get(0).getValue()));
	}

	@Test
	void newProfileListedOnTwoLinesIsStored() throws Exception {
		Map<String, List<Map<String, Object>>> sheets = validSheets();
		// Profile 1 is given twice with the same name; the import must store it once, so two
		// profiles are counted below.
		sheets.put("MISSION_PROFILE", List.of(row("MP_ID", 1, "NAME", "Ground"), row("MP_ID", 1, "NAME", "Ground"),
				row("MP_ID", 2, "NAME", "Flight")));
		// Only the profile and phase sheets are imported here.
		StdApplMessages msgs = run(workbook(new XSSFWorkbook(), Set.of(), sheets), List.of(MissionProfileDTO.class, MPPhaseDTO.class), true);
		assertFalse(msgs.containsErrors(), msgs.toString());

		MissionProfileConsumer mpConsumer = StdSpringUtil.getBean(MissionProfileConsumer.class);
		DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();
		assertEquals(2L, mpConsumer.countMissionProfiles(document, StdQueryDTO.empty()));
		MissionProfileDTO ground = mpConsumer.getMissionProfileByExternalId(document, 1L);
		assertNotNull(ground, "profile 1 stored");
		assertEquals("Ground", ground.getName());
		assertEquals(Set.of(11L, 12L), mpConsumer.getMPPhasesBy(ground, StdQueryDTO.empty()).stream()
				.map(MPPhaseDTO::getExternalId).collect(Collectors.toSet()));
	}

	@Test
	void badValuesAreReportedWithTheirRowAndNothingIsStored() throws Exception {
		Map<String, List<Map<String, Object>>> sheets = validSheets();
		// The third phase row gets a pollution value outside the accepted ones, and the second
		// profile row loses its name.
		sheets.get("MP_PHASE").get(2).put("SALINE_POLLUTION", "SALTY");
		sheets.get("MISSION_PROFILE").get(1).remove("NAME");
		// The check alone runs; the errors come back in the messages with the line they were found
		// on.
		StdApplMessages msgs = run(workbook(new XSSFWorkbook(), Set.of(), sheets), List.of(), false);
		// Only severe messages are kept, so warnings cannot satisfy the checks below.
		String errors = msgs.filter(java.util.logging.Level.SEVERE).toString();
		assertTrue(errors.contains("Invalid salinePollution value 'SALTY' for line : 3"), errors);
		assertTrue(errors.contains("Line 3: the required value of column NAME is missing."), errors);

		// Dropping a required header column is reported as a structure error naming the sheet and
		// the column.
		StdApplMessages structureMsgs = run(workbook(new XSSFWorkbook(), Set.of("PI_APPLICATION"), validSheets()), List.of(), false);
		assertTrue(structureMsgs.toString().contains("Required column MP_PHASE/PI_APPLICATION not found."), structureMsgs.toString());
		// Neither run imported anything, as processing was not requested.
		assertEquals(0L, StdSpringUtil.getBean(MissionProfileConsumer.class)
				.countMissionProfiles(FidesWorkSheetManager.getSelectedDocument(), StdQueryDTO.empty()));
	}

	@Test
	void profileTableAndBomTreeImportOnlyTheirSheets() throws Exception {
		Map<String, List<Map<String, Object>>> sheets = validSheets();
		// The board row of this workbook carries no MP_ID.
		sheets.get("BOM").get(0).remove("MP_ID");
		byte[] file = workbook(new XSSFWorkbook(), Set.of(), sheets);
		DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();
		MissionProfileConsumer mpConsumer = StdSpringUtil.getBean(MissionProfileConsumer.class);
		BOMItemConsumer bomConsumer = StdSpringUtil.getBean(BOMItemConsumer.class);
		Long productId = FidesWorkSheetManager.getParentProduct().getId();

		// The same bytes are imported twice, first the profile and phase sheets only, then the BOM
		// sheet only.
		StdApplMessages mpMsgs = run(file, List.of(MissionProfileDTO.class, MPPhaseDTO.class), true);
		assertFalse(mpMsgs.containsErrors(), mpMsgs.toString());
		assertEquals(2L, mpConsumer.countMissionProfiles(document, StdQueryDTO.empty()));
		// The profile import stored no BOM item.
		assertEquals(0L, bomConsumer.countAllFidesItems(productId, null, StdQueryDTO.empty()));

		// The BOM tree import finds the phase stored before by its PHASE_ID.
		StdApplMessages bomMsgs = run(file, List.of(BOMFidesItemDTO.class), true);
		assertFalse(bomMsgs.containsErrors(), bomMsgs.toString());
		// The BOM import leaves the profiles as they were and adds the three items.
		assertEquals(2L, mpConsumer.countMissionProfiles(document, StdQueryDTO.empty()));
		assertEquals(3L, bomConsumer.countAllFidesItems(productId, null, StdQueryDTO.empty()));
		BOMFidesItemDTO r1 = bomConsumer.getFidesItemByExternalId(FidesWorkSheetManager.getParentProduct(), 101L);
		Long phase11Id = mpConsumer.getMPPhaseByExternalId(document, 11L).getId();
		// The applied power of R1 is linked to phase 11, stored by the earlier run.
		assertTrue(StdSpringUtil.getBean(FamilyConsumer.class).getParamValues(r1, r1.getFamily()).stream()
				.anyMatch(v -> phase11Id.equals(v.getPhaseId()) && "ec_p_appl".equals(v.getParamAssoc().getParam().getCode())));
	}

	@Test
	void historyListsImportsWithStatusAndLogAndCleansFailedOnes() throws Exception {
		DataImportConsumer consumer = StdSpringUtil.getBean(DataImportConsumer.class);
		// An .xls workbook is read and processed like an .xlsx one.
		byte[] xls = workbook(new HSSFWorkbook(), Set.of(), validSheets());
		DataImportDTO done = record("bom.xls", xls, true);
		Map<String, List<Map<String, Object>>> bad = validSheets();
		// BOARD is given as the type of the first BOM row, and that run ends with the ERROR
		// status.
		bad.get("BOM").get(0).put("BOM_TYPE", "BOARD");
		DataImportDTO failed = record("bad.xlsx", workbook(new XSSFWorkbook(), Set.of(), bad), false);
		// Only the three items of the successful run are stored; the failed run added none.
		assertEquals(3, StdSpringUtil.getBean(BOMItemConsumer.class)
				.countAllFidesItems(FidesWorkSheetManager.getParentProduct().getId(), null, StdQueryDTO.empty()));

		Map<Long, DataImportDTO> history = consumer.getAllBy(FidesXlsImportPanelProxy.IMPORT_EXCEL, StdQueryDTO.empty()).stream()
				.collect(Collectors.toMap(DataImportDTO::getId, Function.identity()));
		assertEquals(DataImportStatus.DONE, history.get(done.getId()).getImportStatus());
		assertEquals(DataImportStatus.ERROR, history.get(failed.getId()).getImportStatus());
		// The record count for the Excel import type matches the listed history.
		assertEquals(history.size(), consumer.count(FidesXlsImportPanelProxy.IMPORT_EXCEL).intValue());
		// The log of the successful run holds the end of its process step.
		assertTrue(consumer.loadLog(history.get(done.getId())).contains("PROCESS > End"));

		consumer.clean(history.get(failed.getId()));
		consumer.clean(history.get(done.getId()));
		// Cleaning removes the failed record but keeps the successful one.
		assertEquals(null, consumer.getBy(failed.getId()));
		assertNotNull(consumer.getBy(done.getId()), "a succeeded import is kept");
		// GST has no IMPORT_D.
		assertThrows(AccessDeniedException.class, () -> consumer.delete(history.get(done.getId())));
	}

	@Test
	void templateLinkServesAWorkbookOfTheImportStructure() throws Exception {
		// The panel is built with an empty sheet list, and the download link is searched for in
		// its component tree.
		Container panel = (Container) new FidesXlsImportPanelProxy(List.of()).getInstance();
		StdJDownloadComponent link = find(panel, StdJDownloadComponent.class);
		assertNotNull(link, "template link shown");
		assertEquals("fideslab_template_import_V2.xlsx", link.getDownloadDescriptor().getFileName());
		StdApplMessages msgs = new StdApplMessages();
		// The content is read twice, each time from a new stream from the supplier; the structure
		// must validate both times.
		for (int i = 0; i < 2; i++) {
			try (InputStream in = link.getDownloadDescriptor().getContentSupplier().get();
					StdSpringExcelReader reader = new StdSpringExcelReader("template.xlsx", in, new FidesXlsImportStructure(), null, msgs, LISTENER)) {
				assertTrue(reader.validateStructure());
			}
		}
		assertFalse(msgs.containsErrorsOrWarnings(), msgs.toString());
		assertEquals("Export canceled", LISTENER.getCancelMessage());
	}

	/** Checks a workbook as the dialog's CHECK button does, then imports it when asked and clean. */
	private static StdApplMessages run(byte[] file, List<Class<? extends StdEntityDTO<?>>> sheets, boolean process) throws Exception {
		FidesXlsImportService service = new FidesXlsImportService(() -> "file.xlsx", () -> new ByteArrayInputStream(file), sheets);
		service.init();
		StdApplMessages msgs = new StdApplMessages();
		service.performCheck(null, msgs, LISTENER);
		// The import only runs when asked and when the check found no errors.
		if (process && !msgs.containsErrors()) {
			service.performImport(null, msgs, LISTENER);
		}
		return msgs;
	}

	/** Runs CHECK (and PROCESS when clean) and stores the import record, as the import panel does. */
	private static DataImportDTO record(String fileName, byte[] file, boolean process) throws Exception {
		// The record is saved as CHECKING before the run, so it has an id and can be passed to the
		// service's check and import.
		DataImportConsumer consumer = StdSpringUtil.getBean(DataImportConsumer.class);
		DataImportDTO dataImport = new DataImportDTO();
		dataImport.setImportType(FidesXlsImportPanelProxy.IMPORT_EXCEL);
		dataImport.setImportName(fileName);
		dataImport.setStartDate(StdDate.now());
		dataImport.setSchemaName("public");
		// A random directory name gives each record its own folder, created under the private
		// resource path and import directory; the log path is stored relative to it.
		String dir = UUID.randomUUID().toString();
		Files.createDirectories(Path.of(StdSpringUtil.getPrivateResourcePath(), FidesXlsImportPanelProxy.IMPORT_DIRECTORY, dir));
		dataImport.setLogFilePath(dir + "/log_excel_import.log");
		dataImport.setImportStatus(DataImportStatus.CHECKING);
		dataImport = consumer.save(dataImport);

		FidesXlsImportService service = new FidesXlsImportService(() -> fileName, () -> new ByteArrayInputStream(file), List.of());
		service.init();
		StdApplMessages msgs = new StdApplMessages();
		service.performCheck(dataImport, msgs, LISTENER);
		if (process && !msgs.containsErrors()) {
			service.performImport(dataImport, msgs, LISTENER);
		}
		// The service's log and the final status, ERROR if any error was reported and DONE
		// otherwise, are saved on the same record.
		dataImport.setImportLog(service.getLogs());
		dataImport.setImportStatus(msgs.containsErrors() ? DataImportStatus.ERROR : DataImportStatus.DONE);
		dataImport.setEndDate(StdDate.now());
		return consumer.save(dataImport);
	}

	/** Two profiles, three phases, a board with two resistors and an applied power per phase. */
	private static Map<String, List<Map<String, Object>>> validSheets() {
		Map<String, List<Map<String, Object>>> sheets = new LinkedHashMap<>();
		sheets.put("MISSION_PROFILE", List.of(row("MP_ID", 1, "NAME", "Ground"), row("MP_ID", 2, "NAME", "Flight")));
		sheets.put("MP_PHASE", List.of(phase(1, 11, "Day", 25, "LOW"), phase(1, 12, "Night", 10, "LOW"), phase(2, 21, "Cruise", 40, "HIGH")));
		sheets.put("BOM", List.of(
				row("BOM_ID", 100, "BOM_TYPE", "SUB_ASSEMBLY", "NAME", "Board", "QUANTITY", 1, "MP_ID", 1),
				resistor(101, "R1"), resistor(102, "R2")));
		// Only R1 gets a phase value, an applied power of 0.1 in phase 11.
		sheets.put("BOM_PARAM", List.of(row("BOM_ID", 101, "PARAM_CODE", "ec_p_appl", "NUM_VALUE", 0.1, "PHASE_ID", 11)));
		return sheets;
	}

	/**
	 * T_MAX_CY is the ambient temperature plus 10, so a phase with T_AMBIENT 25 gets 35.
	 */
	private static Map<String, Object> phase(int mpId, int phaseId, String name, int tAmbient, String saline) {
		return row("MP_ID", mpId, "PHASE_ID", phaseId, "NAME", name, "PHASE_ON", "true", "CALENDAR_TIME", 1000,
				"T_AMBIENT", tAmbient, "DELTA_T_CY", 10, "THETA_CY", 2, "N_CY", 1, "T_MAX_CY", tAmbient + 10,
				"RH_AMBIENT", 50, "G_RMS", 0.5, "SALINE_POLLUTION", saline, "ENV_POLLUTION", "LOW",
				"APPL_POLLUTION", "MODERATE", "PROTECTION_LEVEL", "HERMETIC", "PI_APPLICATION", 1.5);
	}

	private static Map<String, Object> resistor(int bomId, String name) {
		return row("PARENT_ID", 100, "BOM_ID", bomId, "BOM_TYPE", "COMPONENT", "NAME", name, "QUANTITY", 1,
				"FAMILY_CODE", "ec_re", "TYPE", "EC_RE_TYPE_01", "SMD_THL", "EC_SMD_THL_01", "P_RATED", 0.25, "P_APPLIED", 0.05);
	}

	/**
	 * Turns alternating keys and values into an ordered, mutable map; keys must be strings, and an
	 * odd number of arguments throws ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, Object> row(Object... keyValues) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			row.put((String) keyValues[i], keyValues[i + 1]);
		}
		return row;
	}

	/** Writes every sheet of the import structure with all its header columns but the dropped ones. */
	private static byte[] workbook(Workbook workbook, Set<String> droppedColumns, Map<String, List<Map<String, Object>>> sheets) throws Exception {
		// The workbook is closed when the bytes have been written, whether or not writing
		// succeeds.
		try (workbook) {
			new FidesXlsImportStructure().getSheetMap().forEach((sheetName, structure) -> {
				// The headers follow the order of the structure's column map, minus the dropped
				// ones; cell positions below are looked up in this list.
				List<String> columns = structure.getColumnMap().keySet().stream().filter(c -> !droppedColumns.contains(c)).toList();
				Sheet sheet = workbook.createSheet(sheetName);
				Row header = sheet.createRow(0);
				for (int c = 0; c < columns.size(); c++) {
					header.createCell(c).setCellValue(columns.get(c));
				}
				List<Map<String, Object>> rows = sheets.get(sheetName);
				for (int r = 0; r < rows.size(); r++) {
					// Data rows start at row 1, below the header row 0.
					Row row = sheet.createRow(r + 1);
					for (Map.Entry<String, Object> cell : rows.get(r).entrySet()) {
						int c = columns.indexOf(cell.getKey());
						// A value whose column is not in the header, dropped or unknown, is left
						// out of the row.
						if (c < 0) {
							continue;
						}
						// Numbers are written as double cells; any other value is cast to String,
						// so other types would throw ClassCastException.
						if (cell.getValue() instanceof Number number) {
							row.createCell(c).setCellValue(number.doubleValue());
						} else {
							row.createCell(c).setCellValue((String) cell.getValue());
						}
					}
				}
			});
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			workbook.write(out);
			return out.toByteArray();
		}
	}

	/**
	 * Searches the component tree depth first and returns the first component of the type, or null
	 * if none is found.
	 */
	private static <T> T find(Component component, Class<T> type) {
		if (type.isInstance(component)) {
			return type.cast(component);
		}
		if (component instanceof Container container) {
			for (Component child : container.getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
