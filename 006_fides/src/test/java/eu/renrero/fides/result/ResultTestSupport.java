package eu.renrero.fides.result;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.FidesToolDesktopApplicationTest;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.BOMItemDTO;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.model.result.ResultItemValueDTO;
import eu.renrero.fides.uicontroller.computation.FidesComputationUIController;
import eu.renrero.fides.uicontroller.file.FidesFileUIController;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

/**
 * Builds worksheets the way the screens do (File > New, the mission profile and BOM item dialogs'
 * consumers) and runs the computation of the results dialog.
 */
public final class ResultTestSupport {

	private ResultTestSupport() {
	}

	/** File > New, then a mission profile with the given phases (name, hours, on, T ambient, N cycles, RH, Grms, pi_application). */
	public static MissionProfileDTO newDocumentWithProfile(Object[]... phases) throws Exception {
		FidesToolDesktopApplicationTest.waitForStart();
		FidesFileUIController fileController = StdSpringUtil.getBean(FidesFileUIController.BEAN_NAME);
		SwingUtilities.invokeAndWait(fileController::newDocument);
		MissionProfileConsumer mpConsumer = StdSpringUtil.getBean(MissionProfileConsumer.BEAN_NAME);
		MissionProfileDTO mp = new MissionProfileDTO();
		mp.setDocumentId(FidesWorkSheetManager.getSelectedDocument().getId());
		mp.setName("Two phases");
		mp = mpConsumer.saveMissionProfile(mp);
		for (Object[] p : phases) {
			MPPhaseDTO phase = new MPPhaseDTO();
			phase.setMissionProfileId(mp.getId());
			phase.setName((String) p[0]);
			phase.setCalendarTime(new BigDecimal(p[1].toString()));
			phase.setIsOn((Boolean) p[2]);
			phase.setTAmbient(new BigDecimal(p[3].toString()));
			// Cycling: the cycle amplitude is the 20 degree reference, its max temperature the
			// law's 20 + 20 reference, and the dwell 2 h, so only the cycle count weighs.
			phase.setNCycling((Integer) p[4]);
			phase.setDeltaTCycling(new BigDecimal("20"));
			phase.setTMaxCycling(new BigDecimal("40"));
			phase.setThetaCycling(new BigDecimal("2"));
			phase.setRhAmbient(new BigDecimal(p[5].toString()));
			phase.setGRMS(new BigDecimal(p[6].toString()));
			phase.setSalinePollution(PollutionLevel.LOW);
			phase.setEnvPollution(PollutionLevel.LOW);
			phase.setZonePollution(PollutionLevel.LOW);
			phase.setProtectionLevel(ProtectionLevel.NON_HERMETIC);
			PiDTO piApplication = PiDTO.piApplication();
			piApplication.setValue(FidesExpression.of(p[7].toString()));
			phase.setPiApplication(piApplication);
			mpConsumer.saveMPPhase(phase);
		}
		return mp;
	}

	/**
	 * A new item under the parent as the tree's ADD does, with its family. Given a profile it gets
	 * pi_process 2, pi_ruggedising 1 and pi_LF 1 (else it inherits them); a family's forms are answered with
	 * pi_placement 1, pi_PM 1.5 and pi_item 1.2, and an HMC item gets pi_process_HMC 1.3.
	 */
	public static BOMFidesItemDTO newItem(BOMFidesItemType type, BOMItemDTO parent, String name, String familyCode,
			MissionProfileDTO mp, Map<FidesParamCode, Number> params) throws Exception {
		BOMFidesItemDTO item = BOMUtil.getNewInstance(type, parent);
		item.setName(name);
		if (mp != null) {
			item.setMissionProfile(mp);
			PiDTO piProcess = PiDTO.piProcess();
			piProcess.setValue(FidesExpression.of("2"));
			item.setPiProcess(piProcess);
			PiDTO piRuggedising = PiDTO.piRuggedising();
			piRuggedising.setValue(FidesExpression.of("1"));
			item.setPiRuggedising(piRuggedising);
			PiDTO piLF = PiDTO.piLF();
			piLF.setValue(FidesExpression.of("1"));
			item.setPiLF(piLF);
		}
		if (Boolean.TRUE.equals(item.getIsInHmc()) && item.getPiProcessHMC() == null) {
			item.setPiProcessHMC(PiDTO.piProcessHMC());
			item.getPiProcessHMC().setValue(FidesExpression.of("1.3"));
		}
		if (familyCode != null) {
			FamilyDTO family = StdSpringUtil.<FamilyConsumer>getBean(FamilyConsumer.BEAN_NAME).getStandardFamilyByFamilyCode(familyCode);
			item.setMacroFamily(family.getMacroFamily());
			item.setFamily(family);
			if (family.getPiPlacementFormCode() != null) {
				item.setPiPlacement(PiDTO.piPlacement(family.getPiPlacementFormCode()));
				item.getPiPlacement().setValue(FidesExpression.of("1"));
			}
			if (family.getPiPMFormCode() != null) {
				item.setPiPM(PiDTO.piPM(family.getPiPMFormCode()));
				item.getPiPM().setValue(FidesExpression.of("1.5"));
			}
			if (family.getPiItemFormCode() != null) {
				item.setPiItem(PiDTO.piItem(family.getPiItemFormCode(), family.getPiItemType()));
				item.getPiItem().setValue(FidesExpression.of("1.2"));
			}
		}
		item = StdSpringUtil.<BOMItemConsumer>getBean(BOMItemConsumer.BEAN_NAME).saveFidesItem(item);
		if (params != null) {
			saveParams(item, params);
		}
		return item;
	}

	/** The item dialog's commit: one value per family parameter, for all phases. */
	public static void saveParams(BOMFidesItemDTO item, Map<FidesParamCode, Number> params) throws Exception {
		FamilyConsumer familyConsumer = StdSpringUtil.getBean(FamilyConsumer.BEAN_NAME);
		List<ItemParamValueDTO> values = new ArrayList<>();
		for (ItemParamAssocDTO assoc : familyConsumer.getParamAssocs(item.getFamily())) {
			for (Map.Entry<FidesParamCode, Number> param : params.entrySet()) {
				if (param.getKey().getCode().equals(assoc.getParam().getCode())) {
					ItemParamValueDTO value = new ItemParamValueDTO();
					value.setParamAssoc(assoc);
					value.setFidesItemId(item.getId());
					value.setValue(new BigDecimal(param.getValue().toString()));
					values.add(value);
				}
			}
		}
		assertTrue(values.size() == params.size(), "every parameter belongs to the family");
		familyConsumer.saveParamValues(item, values);
	}

	/** RESULT_COMPUTE: runs the computation and waits for its callback. */
	public static boolean compute() throws Exception {
		CompletableFuture<Boolean> done = new CompletableFuture<>();
		FidesComputationUIController controller = StdSpringUtil.getBean(FidesComputationUIController.BEAN_NAME);
		SwingUtilities.invokeAndWait(() -> controller.launchComputation(null, done::complete));
		return done.get(120, TimeUnit.SECONDS);
	}

	/** The stored values of the last computation, by item id, as the results dialog's details list them. */
	public static Map<Long, ResultItemValueDTO> resultValues() throws Exception {
		Map<Long, ResultItemValueDTO> values = new HashMap<>();
		for (ResultItemValueDTO value : StdSpringUtil.<ResultConsumer>getBean(ResultConsumer.BEAN_NAME)
				.getResultItemsBy(FidesWorkSheetManager.getComputationResult(), StdQueryDTO.empty())) {
			values.put(value.getFidesItemId(), value);
		}
		return values;
	}
}
