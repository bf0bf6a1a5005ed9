package eu.renrero.fides.family;

import static eu.renrero.fides.constants.FidesParamCode.*;
import static eu.renrero.fides.constants.FidesParamListItemCode.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtabex.desktop.ui.form.StdJEntityForm;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.FidesToolDesktopApplication;
import eu.renrero.fides.FidesToolDesktopApplicationTest;
import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.family.StandardFamilyDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.result.ResultItemValueDTO;
import eu.renrero.fides.result.ResultComputationTest;
import eu.renrero.fides.result.ResultTestSupport;
import eu.renrero.fides.ui.bom.dialog.BOMItemDialogProxy;
import eu.renrero.fides.ui.field.ItemParamValueField;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

/**
 * The standard-family initialiser runs through every handler without an error, a keyboard
 * added through the item dialog gets its default children, an HMC is offered hmc_hmc alone, and a
 * component of each of the six families (ec_pfc, misc_hd, misc_ke, hmc_hmc, hmc_bc_ds, hmc_dr)
 * computes, through the results dialog's computation, to its formula worked by hand from the
 * handlers' laws and tables. Phases and pi values: see ResultComputationTest and ResultTestSupport
 * (operating 1000 h on at 40 C with 500 cycles at the laws' reference amplitude and temperature
 * and 0.5 Grms, pi_application 2; dormant 3000 h off at 25 C).
 */
@SpringBootTest(classes = FidesToolDesktopApplication.class)
@ActiveProfiles("test")
class StandardFamilyComputationTest {

	private static final double K = 11604.966925844261;

	/** pi_induit of the operating phase, (1 x 2 x 1)^(0.511 ln C_sensitivity). */
	private static double piInduit(double cSensitivity) {
		return Math.pow(2, 0.511 * Math.log(cSensitivity));
	}

	@Test
	void initialiserRunsEveryHandlerWithoutError() throws Exception {
		FidesToolDesktopApplicationTest.waitForStart();
		Logger root = (Logger) LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME);
		ListAppender<ILoggingEvent> appender = new ListAppender<>();
		appender.start();
		root.addAppender(appender);
		try {
			// As FidesDBInitManager runs it at every start, over the referential already seeded.
			new StandardFamilyDBInitializer().setupDB();
		} finally {
			root.detachAppender(appender);
		}
		List<String> errors = appender.list.stream().filter(e -> e.getLevel().isGreaterOrEqual(Level.ERROR))
				.map(ILoggingEvent::getFormattedMessage).toList();
		assertTrue(errors.isEmpty(), errors.toString());
	}

	@Test
	void keyboardAddedThroughTheItemDialogGetsItsDefaultChildren() throws Exception {
		MissionProfileDTO mp = ResultTestSupport.newDocumentWithProfile(ResultComputationTest.OPERATING);
		BOMFidesItemDTO board = ResultTestSupport.newItem(BOMFidesItemType.SUB_ASSEMBLY, FidesWorkSheetManager.getParentProduct(),
				"Board", null, mp, null);
		FamilyConsumer familyConsumer = StdSpringUtil.getBean(FamilyConsumer.BEAN_NAME);
		BOMItemConsumer bomItemConsumer = StdSpringUtil.getBean(BOMItemConsumer.BEAN_NAME);
		BOMFidesItemDTO[] keyboard = new BOMFidesItemDTO[1];
		Exception[] error = { null };
		SwingUtilities.invokeAndWait(() -> {
			try {
				// The tree's ADD > KEYBOARD: a new instance under the board with the misc_ke family,
				// then the item dialog's fields and OK.
				BOMItemDialogProxy dialog = new BOMItemDialogProxy(null, board, () -> { });
				BOMFidesItemDTO item = BOMUtil.getNewInstance(BOMFidesItemType.KEYBOARD, board);
				item.setFamily(familyConsumer.getStandardFamilyByFamilyCode("misc_ke"));
				item.setName("KB1");
				dialog.setEntity(item);
				// Provided failure rate, then computed again: the keyboard keeps the Pis it inherits.
				click((Container) dialog.getInstance(), "BOM_FIDES_ITEM_DISPLAY_MODE_PROVIDED_LAMBDA");
				click((Container) dialog.getInstance(), "BOM_FIDES_ITEM_DISPLAY_MODE_COMPUTED_LAMBDA");
				enter((Container) dialog.getInstance(), Map.of(MISC_KE_OL, 100000, MISC_PR_PM, 20000, MISC_BETA, 3));
				keyboard[0] = dialog.commit();
			} catch (Exception ex) {
				error[0] = ex;
			}
		});
		assertNull(error[0]);
		assertEquals("misc_ke", ((StandardFamilyDTO) keyboard[0].getFamily()).getCode());
		assertEquals(3, familyConsumer.getParamValues(keyboard[0], keyboard[0].getFamily()).size());
		List<BOMFidesItemDTO> children = bomItemConsumer.getFidesItems(board.getParentProductId(), keyboard[0], StdQueryDTO.empty());
		assertEquals(Map.of("Board", "misc_ke_bd", "Keyboard", "misc_ke_kb"), children.stream().collect(
				Collectors.toMap(BOMFidesItemDTO::getName, child -> ((StandardFamilyDTO) child.getFamily()).getCode())));
		assertTrue(children.stream().allMatch(child -> child.getType() == BOMFidesItemType.KEYBOARD_COMPONENT));
	}

	/** Clicks the button labelled with the key's text. */
	private static void click(Container container, String labelKey) {
		for (Component component : container.getComponents()) {
			if (component instanceof AbstractButton button && StdSpringUtil.getMessage(labelKey).equals(button.getText())) {
				button.doClick();
			} else if (component instanceof Container child) {
				click(child, labelKey);
			}
		}
	}

	/** Types the family parameters into the dialog's parameter form, field by field. */
	private static void enter(Container container, Map<FidesParamCode, Number> params) {
		for (Component component : container.getComponents()) {
			if (component instanceof StdJEntityForm<?> form) {
				for (Map.Entry<FidesParamCode, Number> param : params.entrySet()) {
					if (form.getField(param.getKey().getCode()) instanceof ItemParamValueField field) {
						ItemParamValueDTO value = new ItemParamValueDTO();
						value.setValue(new BigDecimal(param.getValue().toString()));
						field.setValue(value);
					}
				}
			} else if (component instanceof Container child) {
				enter(child, params);
			}
		}
	}

	@Test
	void eachNewFamilyComputesToItsHandWorkedLambda() throws Exception {
		MissionProfileDTO mp = ResultTestSupport.newDocumentWithProfile(ResultComputationTest.OPERATING, ResultComputationTest.DORMANT);
		BOMFidesItemDTO board = ResultTestSupport.newItem(BOMFidesItemType.SUB_ASSEMBLY, FidesWorkSheetManager.getParentProduct(),
				"Board", null, mp, null);
		Map<Long, Double> expected = new HashMap<>();

		BOMFidesItemDTO capacitor = ResultTestSupport.newItem(BOMFidesItemType.COMPONENT, board, "C1", "ec_pfc", null,
				Map.of(EC_PFC_TYPE, EC_PFC_TYPE_01.getNumValue(), EC_V_RATED, 100, EC_V_APPLIED, 50));
		expected.put(capacitor.getId(), ResultComputationTest.capacitorUnitLambda());

		// misc_hd, family 01, mobility 01: thermal lambda0 8.2 (Ea 0.785), vibration lambda0 230,
		// pi_placement 1.6, C_sensitivity 5; wear-out 0.105e9 min(PR_PM, C_m)^(beta-1) / (L/t)^beta.
		BOMFidesItemDTO disk = ResultTestSupport.newItem(BOMFidesItemType.COMPONENT, board, "HD1", "misc_hd", null,
				Map.of(MISC_HD_FAMILY, MISC_HD_FAMILY_01.getNumValue(), MISC_HD_MOB, MISC_HD_MOBILITY_01.getNumValue(),
						MISC_OP_LIFE, 50000, MISC_T_USE, 0.5, MISC_PR_PM, 20000, MISC_BETA, 2));
		double diskOperating = 8.2 * Math.exp(K * 0.785 * (1d / 293 - 1d / 313)) + 230;
		double diskWearout = 0.105e9 * Math.min(20000, 1e5 * Math.pow(6.579, 1 / 2d)) / Math.pow(1e5, 2);
		expected.put(disk.getId(), 0.25 * diskOperating * Math.pow(1.6 * 2, 0.511 * Math.log(5)) * 1.5 * 2 + diskWearout);

		// misc_ke: no law, only the wear-out with its operating life L = 1e5 h.
		BOMFidesItemDTO keyboard = ResultTestSupport.newItem(BOMFidesItemType.KEYBOARD, board, "KB1", "misc_ke", null,
				Map.of(MISC_KE_OL, 100000, MISC_PR_PM, 20000, MISC_BETA, 3));
		expected.put(keyboard.getId(), 0.105e9 * Math.pow(Math.min(20000, 1e5 * Math.pow(6.579, 1 / 3d)), 2) / Math.pow(1e5, 3));

		// An HMC: the family field offers it hmc_hmc alone, which brings C_sensitivity 6.3
		// (substrate 01) and a 5 C rise to the components of its cavity.
		FamilyConsumer familyConsumer = StdSpringUtil.getBean(FamilyConsumer.BEAN_NAME);
		assertEquals(List.of("hmc_hmc"), BOMUtil.filterAvailableFamilies(MacroFamily.HB_MC, BOMFidesItemType.HYBRID_MCM,
				familyConsumer.getFamiliesBy(MacroFamily.HB_MC)).stream().map(family -> ((StandardFamilyDTO) family).getCode()).toList());
		BOMFidesItemDTO hybrid = ResultTestSupport.newItem(BOMFidesItemType.HYBRID_MCM, board, "HMC1", "hmc_hmc", null,
				Map.of(HMC_CSENS_CS, HMC_CSENS_CS_01.getNumValue(), HMC_DELTA_T_HM, 5));
		BOMFidesItemDTO cavity = ResultTestSupport.newItem(BOMFidesItemType.CAVITY, hybrid, "CAV1", "hmc_ca", null, null);
		cavity.setSCavity(new BigDecimal("4"));
		cavity = StdSpringUtil.<BOMItemConsumer>getBean(BOMItemConsumer.BEAN_NAME).saveFidesItem(cavity);
		ResultTestSupport.saveParams(cavity, Map.of(HMC_C_MOULDING, HMC_C_MOULDING_01.getNumValue(), HMC_C_HERMETICITY, HMC_C_HERMETICITY_03.getNumValue(),
				HMC_C_PARTICLE, HMC_C_PARTICLE_01.getNumValue(), HMC_NB_WIRE, 10, HMC_N_TRACK, 10, HMC_N_LAYER, 2,
				HMC_PI_CLASS, HMC_PI_CLASS_01.getNumValue(), HMC_CS_TECH, HMC_CS_TECH_01.getNumValue(),
				HMC_CS_TYPE, HMC_CS_TYPE_01.getNumValue(), HMC_WIRING_TYPE, HMC_WIRING_TYPE_01.getNumValue()));

		// hmc_dr, tolerance 02 (C 2), moulding 02 (1.4): case cycling 0.01 x C x C_moulding x 12 x 500/1000.
		BOMFidesItemDTO resistor = ResultTestSupport.newItem(BOMFidesItemType.COMPONENT, cavity, "DR1", "hmc_dr", null,
				Map.of(HMC_DR_TOLERANCE, HMC_DR_TOLERANCE_02.getNumValue(), HMC_C_MOULDING, HMC_C_MOULDING_02.getNumValue()));
		expected.put(resistor.getId(), 0.25 * 0.01 * 2 * 1.4 * 12 * 0.5 * piInduit(6.3) * 1.5 * 2 * 1.3);

		// hmc_bc_ds, chip 01: thermal lambda0 0.076 (Ea 0.7) at 40 + 10 + 5 C, pi_el 1; case
		// cycling 0.011 x (1 + S^D) with S 4 and D 0.35 (D 01), moulding 01.
		BOMFidesItemDTO chip = ResultTestSupport.newItem(BOMFidesItemType.COMPONENT, cavity, "DS1", "hmc_bc_ds", null,
				Map.of(HMC_ICDS_CHIP, HMC_ICDS_CHIP_01.getNumValue(), HMC_C_MOULDING, HMC_C_MOULDING_01.getNumValue(), HMC_BC_S, 4,
						HMC_BC_D, HMC_BC_D_01.getNumValue(), HMC_V_RATED, 10, HMC_V_APPLIED, 5, HMC_DELTA_T, 10));
		double chipOperating = 0.076 * Math.exp(K * 0.7 * (1d / 293 - 1d / (40 + 10 + 5 + 273))) + 0.011 * (1 + Math.pow(4, 0.35)) * 12 * 0.5;
		expected.put(chip.getId(), 0.25 * chipOperating * piInduit(6.3) * 1.5 * 2 * 1.3);

		assertTrue(ResultTestSupport.compute(), FidesWorkSheetManager.getComputationLog());

		ResultConsumer resultConsumer = StdSpringUtil.getBean(ResultConsumer.BEAN_NAME);
		Map<Long, ResultItemValueDTO> values = ResultTestSupport.resultValues();
		for (Map.Entry<Long, Double> entry : expected.entrySet()) {
			assertEquals(entry.getValue(), values.get(entry.getKey()).getLambdaUnit().doubleValue(), entry.getValue() * 1e-9,
					resultConsumer.getFidesItemsBy(List.of(values.get(entry.getKey()).getId())).get(0).getName());
		}
		// hmc_hmc has no law of its own: the hybrid's lambda is its cavity's.
		assertEquals(values.get(cavity.getId()).getLambdaTotal().doubleValue(), values.get(hybrid.getId()).getLambdaUnit().doubleValue(), 1e-12);
	}

	@Test
	void dpsThermalLawTakesItsRateFromTwentyDegrees() throws Exception {
		MissionProfileDTO mp = ResultTestSupport.newDocumentWithProfile(ResultComputationTest.OPERATING, ResultComputationTest.DORMANT);
		BOMFidesItemDTO board = ResultTestSupport.newItem(BOMFidesItemType.SUB_ASSEMBLY, FidesWorkSheetManager.getParentProduct(),
				"Board", null, mp, null);
		BOMFidesItemDTO transistor = ResultTestSupport.newItem(BOMFidesItemType.COMPONENT, board, "Q1", "ec_dps", null,
				Map.of(EC_ICDS_PACKAGE, EC_DS_PKG_01.getNumValue(), EC_DPS_CHIP, EC_DPS_CHIP_01.getNumValue(), EC_NUMBER_OF_ELEMENTS, 4,
						EC_DELTA_T, 10));
		assertTrue(ResultTestSupport.compute(), FidesWorkSheetManager.getComputationLog());

		// ec_dps thermal law: lambda0 0.56 x sqrt(4 elements), Ea 0.7, from the 20 C reference to the
		// junction at 40 + 10 C; on in the operating phase only; C_sensitivity 6.3, pi_item 1.2.
		double expected = 0.25 * 0.56 * 2 * Math.exp(K * 0.7 * (1d / 293 - 1d / (40 + 10 + 273))) * piInduit(6.3) * 1.5 * 2 * 1.2;
		ResultConsumer resultConsumer = StdSpringUtil.getBean(ResultConsumer.BEAN_NAME);
		ResultItemValueDTO value = ResultTestSupport.resultValues().get(transistor.getId());
		assertEquals(expected, resultConsumer.getStressTotal(value, new LawKey(null, LawType.THERMAL, LawClass.ARRHENIUS)).doubleValue(),
				expected * 1e-9);
	}

	@Test
	void tableRatesFollowTheirRowsAndMiscVcHeatsFromTheAmbient() throws Exception {
		MissionProfileDTO mp = ResultTestSupport.newDocumentWithProfile(ResultComputationTest.OPERATING, ResultComputationTest.DORMANT);
		BOMFidesItemDTO board = ResultTestSupport.newItem(BOMFidesItemType.SUB_ASSEMBLY, FidesWorkSheetManager.getParentProduct(),
				"Board", null, mp, null);
		BOMFidesItemDTO partCount = ResultTestSupport.newItem(BOMFidesItemType.PART_COUNT, board, "PC", null, null, null);
		// pc_mic, non-hermetic: the humidity rate rises with Np, from 0.072 (Np 03) to 0.17 (Np 04).
		BOMFidesItemDTO mic3 = ResultTestSupport.newItem(BOMFidesItemType.PART, partCount, "U3", "pc_mic", null,
				Map.of(PC_HERME, PC_HERME_02.getNumValue(), PC_NP, PC_NP_03.getNumValue()));
		BOMFidesItemDTO mic4 = ResultTestSupport.newItem(BOMFidesItemType.PART, partCount, "U4", "pc_mic", null,
				Map.of(PC_HERME, PC_HERME_02.getNumValue(), PC_NP, PC_NP_04.getNumValue()));
		// pc_ri10c: the second activation rate gives ten times the mechanical rate, 0.76 to 7.6.
		BOMFidesItemDTO ri1 = ResultTestSupport.newItem(BOMFidesItemType.PART, partCount, "K1", "pc_ri10c", null,
				Map.of(PC_LOAD_TYPE, PC_LOAD_TYPE_01.getNumValue(), PC_ACT_RATE, PC_ACT_RATE_01.getNumValue()));
		BOMFidesItemDTO ri2 = ResultTestSupport.newItem(BOMFidesItemType.PART, partCount, "K2", "pc_ri10c", null,
				Map.of(PC_LOAD_TYPE, PC_LOAD_TYPE_01.getNumValue(), PC_ACT_RATE, PC_ACT_RATE_02.getNumValue()));
		// misc_vc, DC: the case rise, 15 C (case 01) or 10 C (case 02), adds to the 40 C ambient.
		BOMFidesItemDTO vc1 = ResultTestSupport.newItem(BOMFidesItemType.COMPONENT, board, "V1", "misc_vc", null,
				Map.of(MISC_VC_TECH, MISC_VM_TECH_DC.getNumValue(), MISC_VC_PWR, 100, MISC_VC_VOL, 1, MISC_VC_CASE, MISC_VM_CASE_01.getNumValue()));
		BOMFidesItemDTO vc2 = ResultTestSupport.newItem(BOMFidesItemType.COMPONENT, board, "V2", "misc_vc", null,
				Map.of(MISC_VC_TECH, MISC_VM_TECH_DC.getNumValue(), MISC_VC_PWR, 100, MISC_VC_VOL, 1, MISC_VC_CASE, MISC_VM_CASE_02.getNumValue()));
		assertTrue(ResultTestSupport.compute(), FidesWorkSheetManager.getComputationLog());

		ResultConsumer resultConsumer = StdSpringUtil.getBean(ResultConsumer.BEAN_NAME);
		Map<Long, ResultItemValueDTO> values = ResultTestSupport.resultValues();
		LawKey humidity = new LawKey(null, LawType.HUMIDITY, LawClass.PECK);
		LawKey mechanical = new LawKey(null, LawType.MECHANICAL, LawClass.BASQUIN);
		LawKey thermal = new LawKey(null, LawType.THERMAL, LawClass.ARRHENIUS);
		assertEquals(0.17 / 0.072, resultConsumer.getStressTotal(values.get(mic4.getId()), humidity).doubleValue()
				/ resultConsumer.getStressTotal(values.get(mic3.getId()), humidity).doubleValue(), 1e-9);
		assertEquals(10, resultConsumer.getStressTotal(values.get(ri2.getId()), mechanical).doubleValue()
				/ resultConsumer.getStressTotal(values.get(ri1.getId()), mechanical).doubleValue(), 1e-9);
		assertEquals(Math.exp(K * 0.35 * (1d / (40 + 10 + 273) - 1d / (40 + 15 + 273))),
				resultConsumer.getStressTotal(values.get(vc1.getId()), thermal).doubleValue()
						/ resultConsumer.getStressTotal(values.get(vc2.getId()), thermal).doubleValue(), 1e-9);
	}

	@Test
	void hmcMountedComponentsComputeToHandWorkedStresses() throws Exception {
		MissionProfileDTO mp = ResultTestSupport.newDocumentWithProfile(ResultComputationTest.OPERATING, ResultComputationTest.DORMANT);
		BOMFidesItemDTO board = ResultTestSupport.newItem(BOMFidesItemType.SUB_ASSEMBLY, FidesWorkSheetManager.getParentProduct(),
				"Board", null, mp, null);
		BOMFidesItemDTO hybrid = ResultTestSupport.newItem(BOMFidesItemType.HYBRID_MCM, board, "HMC1", "hmc_hmc", null,
				Map.of(HMC_CSENS_CS, HMC_CSENS_CS_01.getNumValue(), HMC_DELTA_T_HM, 5));
		// Two sibling cavities, the first of hermeticity class 01 (C_hermeticity 0.05), the second
		// of class 03 (1), each holding an ec_re resistor moulded 01 (C_moulding 1).
		FidesParamListItemCode[] hermeticities = { HMC_C_HERMETICITY_01, HMC_C_HERMETICITY_03 };
		BOMFidesItemDTO[] resistors = new BOMFidesItemDTO[2];
		BOMFidesItemDTO cavity = null;
		for (int i = 0; i < 2; i++) {
			cavity = ResultTestSupport.newItem(BOMFidesItemType.CAVITY, hybrid, "CAV" + (i + 1), "hmc_ca", null, null);
			cavity.setSCavity(new BigDecimal("4"));
			cavity = StdSpringUtil.<BOMItemConsumer>getBean(BOMItemConsumer.BEAN_NAME).saveFidesItem(cavity);
			ResultTestSupport.saveParams(cavity, Map.of(HMC_C_MOULDING, HMC_C_MOULDING_01.getNumValue(), HMC_C_HERMETICITY,
					hermeticities[i].getNumValue(), HMC_C_PARTICLE, HMC_C_PARTICLE_01.getNumValue(), HMC_NB_WIRE, 10, HMC_N_TRACK, 10,
					HMC_N_LAYER, 2, HMC_PI_CLASS, HMC_PI_CLASS_01.getNumValue(), HMC_CS_TECH, HMC_CS_TECH_01.getNumValue(),
					HMC_CS_TYPE, HMC_CS_TYPE_01.getNumValue(), HMC_WIRING_TYPE, HMC_WIRING_TYPE_01.getNumValue()));
			resistors[i] = ResultTestSupport.newItem(BOMFidesItemType.COMPONENT, cavity, "R" + (i + 1), "ec_re", null,
					Map.of(EC_RE_TYPE, EC_RE_TYPE_01.getNumValue(), EC_P_RATED, 1, EC_P_APPLIED, 0.5, HMC_C_MOULDING,
							HMC_C_MOULDING_01.getNumValue(), HMC_MOUNT_TYPE, HMC_MOUNT_TYPE_02.getNumValue()));
		}
		// In the second cavity, an ec_tc capacitor of technology 01 and an ec_mc inductor of type 01.
		BOMFidesItemDTO capacitor = ResultTestSupport.newItem(BOMFidesItemType.COMPONENT, cavity, "C1", "ec_tc", null,
				Map.of(EC_TC_TECHNOLOGY, EC_TC_TECH_01.getNumValue(), EC_V_RATED, 100, EC_V_APPLIED, 50, HMC_C_MOULDING,
						HMC_C_MOULDING_01.getNumValue(), HMC_MOUNT_TYPE, HMC_MOUNT_TYPE_02.getNumValue()));
		BOMFidesItemDTO inductor = ResultTestSupport.newItem(BOMFidesItemType.COMPONENT, cavity, "L1", "ec_mc", null,
				Map.of(EC_MC_TYPE, EC_MC_TYPE_01.getNumValue(), EC_DELTA_T, 10, HMC_C_MOULDING, HMC_C_MOULDING_01.getNumValue(),
						HMC_MOUNT_TYPE, HMC_MOUNT_TYPE_02.getNumValue()));
		assertTrue(ResultTestSupport.compute(), FidesWorkSheetManager.getComputationLog());

		ResultConsumer resultConsumer = StdSpringUtil.getBean(ResultConsumer.BEAN_NAME);
		Map<Long, ResultItemValueDTO> values = ResultTestSupport.resultValues();
		// Humidity (dormant phase, pi_induit 1): ec_re Peck law x its own cavity's C_hermeticity x
		// pi_PM 1.5 x pi_process 2 x pi_process_HMC 1.3.
		double peck = 0.75 * 0.1 * 0.06 * Math.pow(60d / 70, 4.4) * Math.exp(K * 0.9 * (1d / 293 - 1d / 298)) * 1.5 * 2 * 1.3;
		LawKey humidity = new LawKey(null, LawType.HUMIDITY, LawClass.PECK);
		assertEquals(peck * 0.05, resultConsumer.getStressTotal(values.get(resistors[0].getId()), humidity).doubleValue(), peck * 1e-9);
		assertEquals(peck * 1, resultConsumer.getStressTotal(values.get(resistors[1].getId()), humidity).doubleValue(), peck * 1e-9);
		// Thermal cycling (operating phase, reference cycles, C_sensitivity 6.3 from the hybrid):
		// lambda0 x gamma_TCy x C_moulding 1 x 12 x 500/1000 from each family's own tables,
		// ec_tc technology 01 lambda0 0.77 gamma 0.01, ec_mc type 01 lambda0 0.025 gamma 0.73.
		double cycling = 0.25 * 12 * 0.5 * piInduit(6.3) * 1.5 * 2 * 1.3;
		LawKey thermalCycling = new LawKey(null, LawType.THERMAL_CYCLING, LawClass.NORRIS_LANDZBERG);
		assertEquals(0.77 * 0.01 * cycling, resultConsumer.getStressTotal(values.get(capacitor.getId()), thermalCycling).doubleValue(),
				cycling * 1e-9);
		assertEquals(0.025 * 0.73 * cycling, resultConsumer.getStressTotal(values.get(inductor.getId()), thermalCycling).doubleValue(),
				cycling * 1e-9);
	}
}
