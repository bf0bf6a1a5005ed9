/*
 * Runs after Spring Boot startup and, once the executable jar's signature has been checked against
 * an expected issuer, chooses a mode by argument count. With no arguments it opens the Swing main
 * frame on the event thread and waits for the database to be ready. With two or more, the last
 * argument is an output directory and the others are OpenFIDES files, read through one shared
 * handler. A computation then runs on the parent product reported by FidesWorkSheetManager and is
 * polled until final. A results file and a spreadsheet report are then written. Both modes wait on
 * FidesDBInitManager readiness before touching data.
 */
package eu.renrero.fides;

import com.obtabex.desktop.ui.StdJFrameManager;
import com.obtabex.desktop.ui.table.StdJEntityTablePanel;
import com.obtabex.desktop.ui.theme.StdSwingThemes;
import com.obtabex.oneui.StdUIUtil;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.mapper.StdMapperManager;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.util.StdFileUtil;
import com.obtabex.utils.util.StdJarUtil;

import eu.renrero.fides.api.controller.FidesComputationController;
import eu.renrero.fides.api.init.FidesDBInitManager;
import eu.renrero.fides.api.io.read.OpenFidesReadHandler;
import eu.renrero.fides.api.io.read.reader.OpenFidesBOMReader;
import eu.renrero.fides.api.io.read.reader.OpenFidesCustomFamilyReader;
import eu.renrero.fides.api.io.read.reader.OpenFidesMissionProfileReader;
import eu.renrero.fides.api.io.write.OpenFidesWriteManager;
import eu.renrero.fides.api.service.bom.ProductService;
import eu.renrero.fides.computation.FidesComputationProgression;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.item.ResultReportItemDTO;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.ui.FidesFrame;
import eu.renrero.fides.ui.reporting.ReportingTablePanelProxy;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JFrame;

import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

@Component
public class FidesCommandLineRunner implements CommandLineRunner {

    private static final StdLogger logger = StdLogger.get(FidesCommandLineRunner.class);

    /**
     * Issuer distinguished name the jar's signing certificate must carry; it is passed with the
     * "fides-" and "std-commons-" prefixes to the signature check.
     */
    private static final String CERTIFICATE_ISSUER = "CN=Example Signer, OU=Example Unit, O=Example Org, L=Example City, ST=Example Region, C=EX";

    @Override
    public void run(String... args) {
        // Starts true, so when std.jar.path is unset or blank the check is skipped and startup
        // goes ahead; only an exception from the check clears it.
        boolean isJarSigned = true;
        String jarRelativePath = StdSpringUtil.getProperty("std.jar.path");
        if (jarRelativePath != null && !jarRelativePath.isBlank()) {
            try {
                // The configured path is resolved against the working directory and normalized, so
                // "lib/../app.jar" is checked as the absolute path of "app.jar".
                StdJarUtil.checkJarSignature(Paths.get(jarRelativePath).
                        toAbsolutePath().normalize().toString(), CERTIFICATE_ISSUER, "fides-",
                        "std-commons-");
            } catch (Exception e) {
                isJarSigned = false;
                logger.error("Invalid signature found for executable Jar", e);
            }
        }
        // A failed check ends run here without starting either mode.
        if (isJarSigned) {
            logger.info("Jar verified !");
            // No arguments selects the desktop UI; exactly one argument matches neither branch
            // below, so nothing runs.
            if (args.length == 0) {
                logger.info("Starting Fides Lab desktop application...");

                // Get and display main frame on Swing thread
                EventQueue.invokeLater(() -> {
                    String privateResourcePath = StdSpringUtil.getPrivateResourcePath();
                    StdFileUtil.deleteDirectory(Path.of(privateResourcePath), true);
                    // The theme is loaded before the frame is constructed, so its components are
                    // created with that look and feel.
                    StdSwingThemes.loadTheme(StdSwingThemes.Theme.FLATLAF);
                    FidesFrame frame = new FidesFrame();
                    frame.setVisible(true);
                    // Maximize frame
                    frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
                    StdJFrameManager frameManager = (StdJFrameManager) StdSpringUtil.getBean("jframeManager");
                    frameManager.addFrame(frame);
                    // Wait for DB initialisation
                    StdUIUtil.execAsynchronouslyAndWait((listener) -> {
                        // Polls readiness every 500 ms for at most 30 attempts, capping the wait
                        // near 15 seconds, after which the UI proceeds whether or not the database
                        // is ready. Because the interrupt flag is restored inside the loop, later
                        // sleeps throw at once and the remaining attempts run out quickly.
                        int attempt = 0;
                        while (!FidesDBInitManager.getInstance().isReady() && attempt < 30) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ex) {
                                Thread.currentThread().interrupt();
                                logger.error("An error occured while waiting DB initialisation", ex);
                            }
                            attempt++;
                        }
                    }, () -> {
                        // Do nothing
                    });
                });
            } else {
                logger.info("Starting Fides Lab command line process...");

                if (args.length >= 2) {
                    // The last argument is the output directory and every earlier one an input
                    // file: for "a.fides b.fides out", files is [a.fides, b.fides] and results go
                    // to out.
                    String resultPath = args[args.length - 1];
                    String[] files = new String[args.length - 1];
                    System.arraycopy(args, 0, files, 0, args.length - 1);
                    Path resultDirectoryPath = Path.of(resultPath);
                    // A failed mkdirs is only logged; processing continues.
                    boolean isOK = StdFileUtil.mkdirs(resultDirectoryPath);
                    if (!isOK) {
                        logger.error("Access denied for target directory : " + resultDirectoryPath);
                    }

                    // Waits for at most 30 one-second polls; since the try wraps the whole loop,
                    // an interrupt ends the wait early and the flag is restored.
                    try {
                        int iter = 0;
                        while (!FidesDBInitManager.getInstance().isReady() && iter < 30) {
                            // Wait for DB
                            Thread.sleep(1000);
                            iter++;
                        }
                    } catch (Exception e) {
                        logger.error("Cannot init Fides database");
                        Thread.currentThread().interrupt();
                    }

                    ProductService productService = StdSpringUtil.getBean(ProductService.class);
                    // One handler is shared by every reader across all input files.
                    OpenFidesReadHandler handler = new OpenFidesReadHandler(null);

                    // Missing files are logged and skipped; the remaining files are still read and
                    // the computation still runs.
                    for (String arg : files) {
                        File f = new File(arg);
                        if (f.exists()) {
                            StdApplMessages msgs = new StdApplMessages();
                            try {
                                OpenFidesMissionProfileReader mpReader = new OpenFidesMissionProfileReader(handler);
                                OpenFidesCustomFamilyReader cmReader = new OpenFidesCustomFamilyReader(handler);
                                OpenFidesBOMReader itemReader = new OpenFidesBOMReader(handler);
                                // The bill of materials is parsed last, after mission profiles and
                                // custom families from the same file.
                                mpReader.parseXml(f, true, msgs);
                                cmReader.parseXml(f, true, msgs);
                                // If any product exists, the first one returned becomes the BOM
                                // reader's current product; with none, no current product is set.
                                List<Product> products = productService.getAll();
                                if (products != null && !products.isEmpty()) {
                                    itemReader.setCurrentProduct(products.get(0));
                                }
                                itemReader.parseXml(f, true, msgs);
                            } catch (Exception e) {
                                // A failure in one file logs the messages collected so far and
                                // moves on to the next file.
                                logger.error(msgs.toString(), e);
                            }
                        } else {
                            logger.error("Operation canceled, cannot find file " + arg);
                        }
                    }

                    // Now we compute the final result with the documents
                    // We launch the computation on the Parent Product
                    try {
                        FidesComputationController computationController = new FidesComputationController();
                        // The returned id identifies this run and is used for every later progress
                        // lookup.
                        String computationId = computationController.startComputation(FidesWorkSheetManager.getParentProduct());
                        FidesComputationProgression progression = computationController.getProgression(computationId);
                        // Polls once a second until the computation ends, so the results are
                        // written only once it has a final status.
                        while (!progression.getStatus().isFinal()) {
                            Thread.sleep(1000);
                            progression = computationController.getProgression(computationId);
                        }

                        // Write result and reporting to target directory
                        DocumentDTO documentDTO = FidesWorkSheetManager.getSelectedDocument();
                        // The selected document DTO is mapped to the persistence Document that the
                        // writer takes.
                        Document document = StdMapperManager.getMapper(DocumentDTO.class, Document.class)
                                .map(documentDTO);

                        // Export result document
                        String documentName = document.getName().toLowerCase();
                        Path resultOpenFidesPath = resultDirectoryPath.resolve(
                                documentName.replace(".fides", "") + "-results.fides");
                        // An existing output file is deleted first, so each run replaces it.
                        StdFileUtil.deleteIfExists(resultOpenFidesPath);
                        logger.info("Writing OpenFIDES file for to : " + resultOpenFidesPath);
                        OpenFidesWriteManager writeManager = new OpenFidesWriteManager();
                        // The token returned by the write goes into the report title, tying the
                        // spreadsheet to this results file.
                        String signatureToken = writeManager.writeDocument(document, resultOpenFidesPath.toString(), true);

                        // Export Reporting
                        String exportTitleInfo = StdSpringUtil.getMessage("REPORTING_TOKEN") + ": " + signatureToken;
                        ResultConsumer resultConsumer = StdSpringUtil.getBean(ResultConsumer.class);
                        ResultDTO resultDTO = resultConsumer.getResultBy(FidesWorkSheetManager.getParentProduct());
                        ReportingTablePanelProxy panel = new ReportingTablePanelProxy(resultDTO);
                        // The panel is refreshed before export so its table holds the computed
                        // result.
                        panel.refreshUI();
                        @SuppressWarnings("unchecked")
                        StdJEntityTablePanel<ResultReportItemDTO> p = (StdJEntityTablePanel<ResultReportItemDTO>) panel.getInstance();
                        Path resultReportingPath = resultDirectoryPath.resolve(
                                documentName.replace(".fides", "") + "-reporting.xlsx");
                        StdFileUtil.deleteIfExists(resultReportingPath);
                        logger.info("Writing Reporting file for to : " + resultReportingPath);
                        // Exports the table to the xlsx path with the token title, passing an
                        // empty one-slot exception array.
                        p.exportInternal(resultReportingPath.toFile(), exportTitleInfo, null, new Exception[1]);

                    } catch (StdApplException e) {
                        logger.error("Cannot write result document", e);
                    } catch (InterruptedException e) {
                        logger.error("Error while result computation", e);
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

}
