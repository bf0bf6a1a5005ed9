/*
 * Builds a one-item document through the consumers, writes it to a temporary file, then runs the
 * application's main in a separate JVM with that file, a nonexistent file and an output directory.
 * After the child exits, the test reloads the results file through the file controller to check
 * the computed lambda and scans the first sheet of the reporting workbook. waitForStart runs first
 * so startup has finished before the new document is created.
 */
package eu.renrero.fides.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.FidesToolDesktopApplication;
import eu.renrero.fides.FidesToolDesktopApplicationTest;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.DocumentConsumer;
import eu.renrero.fides.consumer.IOConsumer;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.uicontroller.file.FidesFileUIController;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * The program started with "in.fides missing.fides outDir" reads the file, skips the missing
 * one, computes the product, writes the results file and the reporting workbook, then exits.
 */
@SpringBootTest(classes = FidesToolDesktopApplication.class)
@ActiveProfiles("test")
class BatchModeTest {

	/**
	 * JUnit creates and removes this directory; every path given to the child process points
	 * inside it.
	 */
	@TempDir
	Path dir;

	@Test
	void batchComputesTheFileWritesBothOutputsAndExits() throws Exception {
		FidesToolDesktopApplicationTest.waitForStart();

		// A new document with one sub-system of provided lambda 2.5 (x4), saved as File > Save does.
		SwingUtilities.invokeAndWait(() -> StdSpringUtil.getBean(FidesFileUIController.class).newDocument());
		// invokeAndWait returns only after newDocument has run on the event thread, so the parent
		// product is set here.
		ProductDTO product = FidesWorkSheetManager.getParentProduct();
		BOMFidesItemDTO item = new BOMFidesItemDTO();
		item.setName("Radio");
		item.setType(BOMFidesItemType.SUB_SYSTEM);
		item.setParentProductId(product.getId());
		item.setQuantity(4);
		item.setProvidedLambda(new BigDecimal("2.5"));
		StdSpringUtil.getBean(BOMItemConsumer.class).saveFidesItem(item);
		DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();
		document.setName("Board.fides");
		document = StdSpringUtil.getBean(DocumentConsumer.class).saveDocument(document);
		Path input = dir.resolve("Board.fides");
		IOConsumer ioConsumer = StdSpringUtil.getBean(IOConsumer.class);
		ioConsumer.writeDocument(document, input.toString());

		// The program's own main in a new JVM, as "java -jar <jar> in.fides missing.fides outDir".
		Path out = dir.resolve("out");
		// The child reuses this JVM's java binary and class path, and the two system properties
		// point the mvc root and the external properties file into the temporary directory. Output
		// and errors both go to batch.log.
		Process batch = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"),
				"-Dstd.mvc.root.path=" + dir.resolve("mvc"),
				"-Dstd.external.properties.path=" + dir.resolve("fides.properties"),
				FidesToolDesktopApplication.class.getName(), input.toString(), dir.resolve("missing.fides").toString(),
				out.toString())
				.redirectErrorStream(true).redirectOutput(dir.resolve("batch.log").toFile()).start();
		// waitFor gives false after four minutes without exit, so a hanging run fails here instead
		// of blocking the test; the exit code is not checked.
		assertTrue(batch.waitFor(4, TimeUnit.MINUTES), "the batch run exits by itself");
		String log = Files.readString(dir.resolve("batch.log"));
		// A missing input is logged and the run goes on, since both outputs are still expected
		// afterwards.
		assertTrue(log.contains("cannot find file " + dir.resolve("missing.fides")), log);

		// The results file opens as File > Open loads it, with the computed product lambda 4 x 2.5.
		Path results = out.resolve("board-results.fides");
		assertTrue(Files.exists(results), log);
		SwingUtilities.invokeAndWait(() -> StdSpringUtil.getBean(FidesFileUIController.class)
				.loadFile(results.toFile(), path -> ioConsumer.readDocument(null, path)));
		assertEquals("Board.fides", FidesWorkSheetManager.getSelectedDocument().getName());
		ResultDTO result = StdSpringUtil.getBean(ResultConsumer.class).getResultBy(FidesWorkSheetManager.getParentProduct());
		// The 1e-9 tolerance absorbs the conversion of the computed value to double.
		assertEquals(10.0, result.getComputedLambda().doubleValue(), 1e-9);

		// The reporting workbook carries the signature line, not a missing-key marker.
		File reporting = out.resolve("board-reporting.xlsx").toFile();
		assertTrue(reporting.exists(), log);
		// A cell counts as the signature line when it starts with the localized REPORTING_TOKEN
		// text plus a colon and space and has more than 20 characters after that.
		String signaturePrefix = StdSpringUtil.getMessage("REPORTING_TOKEN") + ": ";
		boolean signatureLine = false;
		try (Workbook workbook = WorkbookFactory.create(reporting)) {
			for (Row row : workbook.getSheetAt(0)) {
				for (Cell cell : row) {
					String text = cell.toString();
					// Every cell of the first sheet is checked, not just the title.
					assertFalse(text.contains("!!!"), text);
					signatureLine |= text.startsWith(signaturePrefix) && text.length() > signaturePrefix.length() + 20;
				}
			}
		}
		assertTrue(signatureLine, "reporting title carries the document signature");
	}
}
