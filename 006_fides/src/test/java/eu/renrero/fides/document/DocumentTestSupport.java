package eu.renrero.fides.document;

import com.obtabex.desktop.ui.dialog.StdJApplMessageDialog;
import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.DocumentConsumer;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.FidesFormConsumer;
import eu.renrero.fides.consumer.IOConsumer;
import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.consumer.PiConsumer;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.model.referential.form.FidesResponseDTO;
import eu.renrero.fides.uicontroller.file.FidesFileUIController;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the document screens as the user does: the worksheet is filled through the consumers the
 * pages call, the file chooser and the confirm dialogs are answered by a helper thread, and the
 * warnings shown by the message dialog are read back from it.
 */
final class DocumentTestSupport {

	static final FidesFileUIController FILE_UI = StdSpringUtil.getBean(FidesFileUIController.class);

	static final IOConsumer IO = (IOConsumer) StdSpringUtil.getBean("ioConsumer");

	private DocumentTestSupport() {
	}

	/** The menu's "Save" (on the event thread, as the menu runs it). */
	static void save() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();
			FILE_UI.saveFile(null, document, path -> {
				IO.writeDocument(document, path);
				return document;
			});
		});
	}

	/** The menu's "Save as", the chooser being answered with the given file. */
	static void saveAs(File file) throws Exception {
		approveFileChooser(file);
		SwingUtilities.invokeAndWait(() -> {
			DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();
			FILE_UI.saveFileAs(null, document, path -> {
				IO.writeDocument(document, path);
				return document;
			});
		});
	}

	/** "Open" after its chooser, and "Open recent": the file is read into a fresh worksheet. */
	static void open(File file) throws Exception {
		SwingUtilities.invokeAndWait(() -> FILE_UI.loadFile(file, path -> IO.readDocument(null, path)));
	}

	/** "New" once the current document may be left. */
	static void newDocument() throws Exception {
		SwingUtilities.invokeAndWait(FILE_UI::newDocument);
	}

	/**
	 * A new worksheet holding a mission profile with two phases (their pi_application answered
	 * through its questionnaire), a custom family and a BOM equipment > board > component, the
	 * component using the custom family with an applied stress.
	 */
	static void fillWorksheet() throws Exception {
		onEdt(DocumentTestSupport::fill);
	}

	private static void fill() throws Exception {
		DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();
		document.setAuthor("Alice");
		document.setEnableCustomFamilies(true);
		FidesWorkSheetManager.setSelectedDocument(StdSpringUtil.getBean(DocumentConsumer.class).saveDocument(document), true, false);
		document = FidesWorkSheetManager.getSelectedDocument();

		MissionProfileConsumer mpConsumer = StdSpringUtil.getBean(MissionProfileConsumer.class);
		MissionProfileDTO mp = new MissionProfileDTO();
		mp.setDocumentId(document.getId());
		mp.setName("Ground");
		mp.setInfo1("fixed");
		mp = mpConsumer.saveMissionProfile(mp);
		Map<String, FidesResponseDTO> answers = new LinkedHashMap<>();
		for (FidesResponseDTO response : StdSpringUtil.getBean(FidesFormConsumer.class).getFidesResponsesDTOByForm("pi_appl")) {
			answers.put(response.getQuestion().getCode(), response);
		}
		for (int i = 1; i <= 2; i++) {
			MPPhaseDTO phase = new MPPhaseDTO();
			phase.setMissionProfileId(mp.getId());
			phase.setName("Phase " + i);
			phase.setIsOn(i == 1);
			phase.setCalendarTime(new BigDecimal(1000 * i));
			phase.setTAmbient(new BigDecimal(20 + i));
			phase.setDeltaTCycling(new BigDecimal("10"));
			phase.setThetaCycling(new BigDecimal("12"));
			phase.setNCycling(i);
			phase.setTMaxCycling(new BigDecimal("35"));
			phase.setRhAmbient(new BigDecimal("50"));
			phase.setGRMS(new BigDecimal("0.5"));
			phase.setSalinePollution(PollutionLevel.LOW);
			phase.setEnvPollution(PollutionLevel.MODERATE);
			phase.setZonePollution(PollutionLevel.HIGH);
			phase.setProtectionLevel(ProtectionLevel.NON_HERMETIC);
			PiDTO pi = PiDTO.piApplication();
			pi.setResponses(new ArrayList<>(answers.values()));
			phase.setPiApplication(StdSpringUtil.getBean(PiConsumer.class).evaluatePi(pi));
			mpConsumer.saveMPPhase(phase);
		}

		FamilyConsumer familyConsumer = StdSpringUtil.getBean(FamilyConsumer.class);
		CustomFamilyDTO family = new CustomFamilyDTO();
		family.setDocumentId(document.getId());
		family.setName("My IC");
		family.setMacroFamily(MacroFamily.ELEC);
		family.setStandardFamilyCode("ec_ic");
		family = familyConsumer.saveCustomFamily(family, false);

		BOMItemConsumer bomConsumer = StdSpringUtil.getBean(BOMItemConsumer.class);
		BOMFidesItemDTO equipment = BOMUtil.getNewInstance(BOMFidesItemType.EQUIPMENT, FidesWorkSheetManager.getParentProduct());
		equipment.setName("Computer");
		equipment.setMissionProfile(mp);
		equipment = bomConsumer.saveFidesItem(equipment);
		BOMFidesItemDTO board = BOMUtil.getNewInstance(BOMFidesItemType.SUB_ASSEMBLY, equipment);
		board.setName("Board");
		board.setQuantity(2);
		board = bomConsumer.saveFidesItem(board);
		BOMFidesItemDTO component = BOMUtil.getNewInstance(BOMFidesItemType.COMPONENT, board);
		component.setName("U1");
		component.setRefDes("U1");
		component.setMacroFamily(MacroFamily.ELEC);
		component.setFamily(family);
		component = bomConsumer.saveFidesItem(component);
		List<ItemParamValueDTO> values = new ArrayList<>();
		for (ItemParamAssocDTO assoc : familyConsumer.getParamAssocs(family)) {
			if (assoc.getParam().getCode().equals("ec_delta_t")) {
				ItemParamValueDTO value = new ItemParamValueDTO();
				value.setParamAssoc(assoc);
				value.setFidesItemId(component.getId());
				value.setValue(new BigDecimal("12.5"));
				values.add(value);
			}
		}
		familyConsumer.saveParamValues(component, values);
	}

	interface UiAction {
		void run() throws Exception;
	}

	/** Runs on the event thread, as the screens do. */
	static void onEdt(UiAction action) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			action.run();
			return;
		}
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				action.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/** Answers the next file chooser with the given file. */
	static void approveFileChooser(File file) {
		answerLater(JFileChooser.class::isInstance, chooser -> {
			((JFileChooser) chooser).setSelectedFile(file);
			((JFileChooser) chooser).approveSelection();
		});
	}

	/** Clicks the button with the given text in the next dialog that shows one. */
	static void clickButtonLater(String text) {
		answerLater(c -> c instanceof AbstractButton button && text.equals(button.getText()) && button.isShowing(),
				c -> ((AbstractButton) c).doClick());
	}

	/**
	 * Returns the texts of the message dialog the program shows (warnings, errors), empty when it
	 * shows none, and closes it.
	 */
	static List<String> takeShownMessages() throws Exception {
		List<String> texts = new ArrayList<>();
		// The dialog is opened by a queued event: once this one runs, it is open if it was asked.
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof StdJApplMessageDialog dialog && dialog.isShowing()) {
					collectTexts(dialog, texts);
					dialog.close();
				}
			}
		});
		return texts;
	}

	private static void collectTexts(Component component, List<String> texts) {
		if (component instanceof JTextComponent text) {
			texts.add(text.getText());
		} else if (component instanceof JTable table) {
			for (int row = 0; row < table.getRowCount(); row++) {
				for (int col = 0; col < table.getColumnCount(); col++) {
					texts.add(String.valueOf(table.getValueAt(row, col)));
				}
			}
		}
		if (component instanceof Container container) {
			for (Component child : container.getComponents()) {
				collectTexts(child, texts);
			}
		}
	}

	static Component find(Container root, Predicate<Component> predicate) {
		for (Component child : root.getComponents()) {
			if (predicate.test(child)) {
				return child;
			}
			if (child instanceof Container container) {
				Component found = find(container, predicate);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void answerLater(Predicate<Component> target, java.util.function.Consumer<Component> answer) {
		Thread thread = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				try {
					Thread.sleep(100);
					Component[] found = new Component[1];
					SwingUtilities.invokeAndWait(() -> {
						for (Window window : Window.getWindows()) {
							if (window.isShowing() && found[0] == null) {
								found[0] = target.test(window) ? window : find(window, target);
							}
						}
						if (found[0] != null) {
							answer.accept(found[0]);
						}
					});
					if (found[0] != null) {
						return;
					}
				} catch (Exception e) {
					return;
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}
}
