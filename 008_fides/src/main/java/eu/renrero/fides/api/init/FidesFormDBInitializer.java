/*
 * Brings the stored questionnaire referential into line with the definitions written below, then
 * deletes stored rows those definitions no longer mention. The referential is forms with a
 * formula, weighted questions under each form, and scored responses under each question. setupDB
 * first loads every stored form, question and response into three maps keyed by chains of codes,
 * each entry flagged false. Each setup step then calls registerFidesForm, then
 * registerFidesQuestion, then registerFidesResponses. These find or create the entity, overwrite
 * its fields, save it and flag its entry true, while the fields fidesForm and fidesQuestion carry
 * the current parent from one call to the next. clean finally deletes every entry still flagged
 * false.
 */
package eu.renrero.fides.api.init;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.collection.StdPair;
import com.obtabex.utils.util.StdMathUtil;

import eu.renrero.fides.api.service.referential.FidesFormService;
import eu.renrero.fides.constants.FidesQuestionType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.referential.form.FidesForm;
import eu.renrero.fides.persistence.model.referential.form.FidesQuestion;
import eu.renrero.fides.persistence.model.referential.form.FidesResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Running setupDB again with unchanged definitions reuses the loaded entities instead of creating
 * new ones, because each register method looks the entity up by key before building a fresh one.
 */
public class FidesFormDBInitializer implements FidesDBInitializer {

    /**
     * Running count of questions registered in the current setupDB run, across all forms; it is
     * not reset per form. Only the overloads that take a FidesQuestionType without an explicit
     * index use it as the index, but every registration increments it, so such an index depends on
     * how many questions of any overload came before.
     */
    private int cptInsertQuestion;

    /**
     * Resolved once through StdSpringUtil when this object is constructed, since it is a field
     * initializer; every read, save and delete below goes through it.
     */
    private final FidesFormService fidesFormService = StdSpringUtil.getBean(FidesFormService.class);

    /**
     * Each map goes from a key built by getFormKey, getQuestionKey or getResponseKey to a pair of
     * the entity and a flag. The flag is false for rows only loaded from storage and set to true
     * once the entity is registered in this run; clean deletes the false ones.
     */
    private final Map<String, StdPair<FidesResponse, Boolean>> responseMap = new HashMap<>();
    private final Map<String, StdPair<FidesQuestion, Boolean>> questionMap = new HashMap<>();
    private final Map<String, StdPair<FidesForm, Boolean>> formMap = new HashMap<>();

    /**
     * Current parent form and question: registerFidesForm sets fidesForm and registerFidesQuestion
     * sets fidesQuestion, and the next registrations attach to them and build their keys from
     * them, so calls must come in the order form, question, responses.
     */
    private FidesForm fidesForm;
    private FidesQuestion fidesQuestion;

    @Override
    public void setupDB() {
        // Reset so the counter-based question indices start at 0 on every run.
        cptInsertQuestion = 0;

        // Cleared so no parent from a previous run is reused; a question registered before any
        // form would then fail with a NullPointerException, because getQuestionKey reads
        // fidesForm.getCode().
        fidesForm = null;
        fidesQuestion = null;

        // Loading must come before any registration, otherwise existing rows would not be found
        // and would be created again, and clean would have nothing to compare against.
        initMap();

        // The order of these steps fixes the counter-based indices: the 16 pi_rug questions take 0
        // to 15, pi_plac_q1 gets 16, the pi_plac_hmc question 17 and the pi_appl questions 18 to
        // 25. Inserting or moving a step shifts every later counter-based index.
        setupPiRuggedising();
        setupPiPlacement();
        setupPiPlacementHMC();
        setupPiApplication();
        setupPiPmECs();
        setupPiPmCOTS();
        setupPiPmPC();
        setupPiPmMWRFs();
        setupPiProcessHmc();
        setupPiAsic();
        setupPiPW();
        setupPiFilmGrade();
        setupPiMwrfGan();
        setupPiMwrfOtherActive();
        setupPiMwrfPassive();

        // Must run last: only once every step has flagged what it registered can the unflagged
        // entries be treated as no longer defined.
        clean();
    }

    /**
     * Builds pi_rug: sixteen questions, each with the same four levels L1 to L4 valued 0 to 3. The
     * weights total 75 and the top value is 3, and 75 × 3 = 225 is the divisor in the formula; at
     * _form_sum = 225 the formula gives exp(0) = 1, at 0 it gives exp(0.7).
     */
    private void setupPiRuggedising() {
        // prepare forms
        registerFidesForm(
                "pi_rug",
                FidesExpression.of("exp(0.7*(1-(_form_sum/225)))")
        );

        // prepare responses
        var l1 = new ResponseLevel("L1", "pi_rug_r_l1", 0.0);
        // The same four ResponseLevel objects go to every question; registerFidesResponses builds
        // a separate key per current question, so each question still gets its own response rows.
        var l2 = new ResponseLevel("L2", "pi_rug_r_l2", 1.0);
        var l3 = new ResponseLevel("L3", "pi_rug_r_l3", 2.0);
        var l4 = new ResponseLevel("L4", "pi_rug_r_l4", 3.0);

        // prepare weight/questions - <Code, Weight>
        registerFidesQuestion("pi_rug_q1", 4.0);
        // These responses attach to the question registered on the line above, through the
        // fidesQuestion cursor.
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q2", 7.0);
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q3", 7.0);
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q4", 4.0);
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q5", 4.0);
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q6", 4.0);
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q7", 4.0);
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q8", 4.0);
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q9", 4.0);
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q10", 7.0);
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q11", 4.0);
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q12", 4.0);
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q13", 4.0);
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q14", 7.0);
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q15", 4.0);
        registerFidesResponses(l1, l2, l3, l4);

        registerFidesQuestion("pi_rug_q16", 3.0);
        registerFidesResponses(l1, l2, l3, l4);
    }

    /**
     * Builds pi_proc_hmc: nine yes/no questions valued 0 or 1, plus q7 with four levels valued 0,
     * 10, 20 and 30. The nine yes/no weights total 110 and q7 has weight 1 with a top value of 30,
     * and 110 + 1 × 30 = 140, the divisor in the formula.
     */
    private void setupPiProcessHmc() {
        // prepare form
        registerFidesForm(
                "pi_proc_hmc",
                FidesExpression.of("exp(1.39*(1-(_form_sum/140)))")
        );

        // prepare responses
        var rFalse = new ResponseLevel("0", "pi_proc_hmc_false", 0.0);
        var rTrue = new ResponseLevel("1", "pi_proc_hmc_true", 1.0);
        var q7Qualification0 = new ResponseLevel("0", "pi_proc_hmc_q7_r0", 0.0);
        var q7Qualification1 = new ResponseLevel("1", "pi_proc_hmc_q7_r1", 10.0);
        var q7Qualification2 = new ResponseLevel("2", "pi_proc_hmc_q7_r2", 20.0);
        var q7Qualification3 = new ResponseLevel("3", "pi_proc_hmc_q7_r3", 30.0);

        // prepare weight/questions - <Code, Weight>
        registerFidesQuestion("pi_proc_hmc_q1", 15.0);
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_proc_hmc_q2", 15.0);
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_proc_hmc_q3", 10.0);
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_proc_hmc_q4", 3.0);
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_proc_hmc_q5", 3.0);
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_proc_hmc_q6", 4.0);
        registerFidesResponses(rFalse, rTrue);

        // q7 has the smallest weight but the widest value range, 0 to 30, so it carries as much as
        // the heaviest yes/no question.
        registerFidesQuestion("pi_proc_hmc_q7", 1.0);
        registerFidesResponses(q7Qualification0, q7Qualification1, q7Qualification2, q7Qualification3);

        registerFidesQuestion("pi_proc_hmc_q8", 30.0);
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_proc_hmc_q9", 20.0);
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_proc_hmc_q10", 10.0);
        registerFidesResponses(rFalse, rTrue);
    }

    /**
     * Builds pi_plac as a single question of weight 1 with six levels valued from 1.0 to 2.5; the
     * formula is _form_sum alone, with no scaling.
     */
    private void setupPiPlacement() {
        // prepare form
        registerFidesForm(
                "pi_plac",
                FidesExpression.of("_form_sum")
        );

        // prepare responses
        var rDigitalNonInterface = new ResponseLevel("0", "pi_plac_digital_ni", 1.0);
        var rDigitalInterface = new ResponseLevel("1", "pi_plac_digital_i", 1.6);
        var rLowLevelAnalogNonInterface = new ResponseLevel("2","pi_plac_llanalog_ni", 1.3);
        var rLowLevelAnalogInterface = new ResponseLevel("3", "pi_plac_llanalog_i", 2.0);
        var rPowerAnalogNonInterface = new ResponseLevel("4", "pi_plac_pwanalog_ni", 1.6);
        var rPowerAnalogInterface = new ResponseLevel("5", "pi_plac_pwanalog_i", 2.5);

        // prepare weight/questions - <Code, Weight>
        registerFidesQuestion("pi_plac_q1", 1.0);
        registerFidesResponses(rDigitalNonInterface, rDigitalInterface, rLowLevelAnalogNonInterface,
                rLowLevelAnalogInterface, rPowerAnalogNonInterface, rPowerAnalogInterface);
    }

    /**
     * Uses the same question code pi_plac_q1 and the same response codes as pi_plac but under form
     * pi_plac_hmc. Question and response keys include the form code, so these are separate rows,
     * here with values from 1.0 to 1.8.
     */
    private void setupPiPlacementHMC() {
        // prepare form
        registerFidesForm(
                "pi_plac_hmc",
                FidesExpression.of("_form_sum"));
        // prepare responses
        var rDigitalNonInterface = new ResponseLevel("0", "pi_plac_digital_ni", 1.0);
        var rDigitalInterface = new ResponseLevel("1", "pi_plac_digital_i", 1.3);
        var rLowLevelAnalogNonInterface = new ResponseLevel("2", "pi_plac_llanalog_ni", 1.2);
        var rLowLevelAnalogInterface = new ResponseLevel("3", "pi_plac_llanalog_i", 1.5);
        var rPowerAnalogNonInterface = new ResponseLevel("4", "pi_plac_pwanalog_ni", 1.3);
        var rPowerAnalogInterface = new ResponseLevel("5", "pi_plac_pwanalog_i", 1.8);

        // prepare weight/questions - <Code, Weight>
        registerFidesQuestion("pi_plac_q1", 1.0);
        registerFidesResponses(rDigitalNonInterface, rDigitalInterface, rLowLevelAnalogNonInterface,
                rLowLevelAnalogInterface, rPowerAnalogNonInterface, rPowerAnalogInterface);
    }

    /**
     * Builds pi_appl with eight questions whose weights total 66, the divisor in the formula. q1
     * and q2 use the favourable/moderate/unfavourable levels and q3 to q8 the
     * light/moderate/severe levels, valued 1, 3.2 and 10 in both sets.
     */
    private void setupPiApplication() {
        // prepare form
        registerFidesForm(
                "pi_appl",
                FidesExpression.of("_form_sum/66")
        );

        // prepare responses - <index, Code, Value>
        var rFavorable = new ResponseLevel("0", "pi_appl_r_favourable", 1.0);
        // rFavorable and rLight share index 0, and rUnFavorable and rSevere share index 2, but
        // their codes differ and no question receives both of a pair.
        var rLight = new ResponseLevel("0", "pi_appl_r_light", 1.0);
        var rModerate = new ResponseLevel("1", "pi_appl_r_moderate", 3.2);
        var rUnFavorable = new ResponseLevel("2", "pi_appl_r_unfavourable", 10.0);
        var rSevere = new ResponseLevel("2", "pi_appl_r_severe", 10.0);

        // prepare weight/questions - <Code, Weight>
        registerFidesQuestion("pi_appl_q1", 20.0);
        registerFidesResponses(rFavorable, rModerate, rUnFavorable);

        registerFidesQuestion("pi_appl_q2", 10.0);
        registerFidesResponses(rFavorable, rModerate, rUnFavorable);

        registerFidesQuestion("pi_appl_q3", 4.0);
        registerFidesResponses(rLight, rModerate, rSevere);

        registerFidesQuestion("pi_appl_q4", 15.0);
        registerFidesResponses(rLight, rModerate, rSevere);

        registerFidesQuestion("pi_appl_q5", 4.0);
        registerFidesResponses(rLight, rModerate, rSevere);

        registerFidesQuestion("pi_appl_q6", 8.0);
        registerFidesResponses(rLight, rModerate, rSevere);

        registerFidesQuestion("pi_appl_q7", 3.0);
        registerFidesResponses(rLight, rModerate, rSevere);

        registerFidesQuestion("pi_appl_q8", 2.0);
        registerFidesResponses(rLight, rModerate, rSevere);
    }

    /**
     * Builds pi_item_ec_asic from eleven yes/no questions with explicit index strings 1 to 11, so
     * these indices do not depend on the counter. Weights of four × 10, four × 5, then 15, 10 and
     * 15 total 100, the divisor in the formula.
     */
    private void setupPiAsic() {
        // prepare form
        registerFidesForm("pi_item_ec_asic",
                FidesExpression.of("exp(1.39*(1-(_form_sum/100)))"));
        // prepare responses
        var rFalse = new ResponseLevel("0", "pi_item_ec_asic_r_false", 0.0);
        var rTrue = new ResponseLevel("1", "pi_item_ec_asic_r_true", 1.0);

        // prepare weight/questions
        registerFidesQuestion("pi_item_q_ec_asic_1", 10.0, "1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_ec_asic_2", 10.0, "2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_ec_asic_3", 10.0, "3");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_ec_asic_4", 10.0, "4");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_ec_asic_5", 5.0, "5");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_ec_asic_6", 5.0, "6");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_ec_asic_7", 5.0, "7");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_ec_asic_8", 5.0, "8");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_ec_asic_9", 15.0, "9");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_ec_asic_10", 10.0, "10");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_ec_asic_11", 15.0, "11");
        registerFidesResponses(rFalse, rTrue);
    }

    /**
     * Builds pi_item_ec_dps from ten yes/no questions with explicit indices grouped 1.1 to 4.2.
     * Weights of 3 × 6, 2 × 12, 3 × 10 and 2 × 5 total 82, the divisor in the formula.
     */
    private void setupPiPW() {
        // prepare form
        registerFidesForm("pi_item_ec_dps",
                FidesExpression.of("exp(3.401*(1-(_form_sum/82)) - 0)"));
        // prepare responses
        var rFalse = new ResponseLevel("0", "pi_pw_r_false", 0.0);
        var rTrue = new ResponseLevel("1", "pi_pw_r_true", 1.0);

        // prepare weight/questions
        registerFidesQuestion("pi_pw_q_ec_dps_1", 6.0, "1.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_pw_q_ec_dps_2", 6.0, "1.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_pw_q_ec_dps_3", 6.0, "1.3");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_pw_q_ec_dps_4", 12.0, "2.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_pw_q_ec_dps_5", 12.0, "2.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_pw_q_ec_dps_6", 10.0, "3.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_pw_q_ec_dps_7", 10.0, "3.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_pw_q_ec_dps_8", 10.0, "3.3");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_pw_q_ec_dps_9", 5.0, "4.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_pw_q_ec_dps_10", 5.0, "4.2");
        registerFidesResponses(rFalse, rTrue);
    }

    /**
     * Builds pi_item_ec_pfc with three questions of weight 1 whose levels carry the points
     * themselves; the largest values per question are 50, 30 and 20, totalling 100, the divisor.
     * The exponent here has no 1 − term, so the result grows with _form_sum: exp(0) = 1 at 0 and
     * exp(1.39) at 100.
     */
    private void setupPiFilmGrade() {
        // prepare form
        registerFidesForm("pi_item_ec_pfc",
                FidesExpression.of("exp(1.39*_form_sum/100)"));
        // prepare responses
        var rFalse50 = new ResponseLevel("0", "pi_item_ec_pfc_1a", 50.0);
        var r0 = new ResponseLevel("1", "pi_item_ec_pfc_1b", 0.0);
        var r30 = new ResponseLevel("2", "pi_item_ec_pfc_2a", 30.0);
        var r15 = new ResponseLevel("3", "pi_item_ec_pfc_2b", 15.0);
        // Several levels share a value, 15 twice and 0 four times, but each has its own code and
        // index, so each becomes a separate response row.
        var rTrue15 = new ResponseLevel("4", "pi_item_ec_pfc_2c", 15.0);
        var rTrue0 = new ResponseLevel("5", "pi_item_ec_pfc_2d", 0.0);
        var rFalse0 = new ResponseLevel("6", "pi_item_ec_pfc_2e", 0.0);
        var r20 = new ResponseLevel("7", "pi_item_ec_pfc_3a", 20.0);
        var rTrue10 = new ResponseLevel("8", "pi_item_ec_pfc_3b", 10.0);
        var rFalse0_2 = new ResponseLevel("9", "pi_item_ec_pfc_3c", 0.0);

        // prepare weight/questions
        registerFidesQuestion("pi_item_q_ec_pfc_1", 1.0);
        registerFidesResponses(rFalse50, r0);
        registerFidesQuestion("pi_item_q_ec_pfc_2", 1.0);
        registerFidesResponses(r30, r15, rTrue15, rTrue0, rFalse0);
        registerFidesQuestion("pi_item_q_ec_pfc_3", 1.0);
        registerFidesResponses(r20, rTrue10, rFalse0_2);
    }

    /**
     * Builds pi_item_mwrf_gan from 23 yes/no questions, pi_item_q_mwrf_1 to _23, indexed 1.1 to
     * 7.2. The weights total 179, the divisor in the formula, and 0.5 is subtracted after the
     * exponential, giving exp(0) − 0.5 = 0.5 at _form_sum = 179.
     */
    private void setupPiMwrfGan() {
        // prepare form
        registerFidesForm("pi_item_mwrf_gan",
                FidesExpression.of("exp(1.504*(1-(_form_sum/179))) - 0.5"));
        // prepare responses
        var rTrue = new ResponseLevel("0", "pi_item_mwrf_false", 0.0);
        var rFalse = new ResponseLevel("1", "pi_item_mwrf_true", 1.0);

        // prepare weight/questions
        registerFidesQuestion("pi_item_q_mwrf_1", 8.0, "1.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_2", 7.0, "1.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_3", 6.0, "1.3");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_4", 7.0, "1.4");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_5", 10.0, "2.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_6", 8.0, "2.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_7", 7.0, "3.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_8", 7.0, "3.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_9", 5.0, "3.3");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_10", 7.0, "4.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_11", 8.0, "4.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_12", 6.0, "4.3");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_13", 9.0, "4.4");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_14", 10.0, "5.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_15", 10.0, "5.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_16", 7.0, "5.3");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_17", 8.0, "5.4");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_18", 9.0, "5.5");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_19", 6.0, "6.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_20", 8.0, "6.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_21", 8.0, "6.3");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_22", 9.0, "7.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_23", 9.0, "7.2");
        registerFidesResponses(rFalse, rTrue);
    }

    /**
     * Builds pi_item_mwrf_oa from 18 of the same question codes, without numbers 7, 9, 13, 17 and
     * 18; some weights differ from the GaN form, for example q2 is 8 instead of 7 and q5 is 7
     * instead of 10. The weights total 135, the divisor. The question and response codes repeat
     * those of pi_item_mwrf_gan, but the keys include the form code, so these are separate rows.
     */
    private void setupPiMwrfOtherActive() {
        // prepare form
        registerFidesForm("pi_item_mwrf_oa",
                FidesExpression.of("exp(1.504*(1-(_form_sum/135))) - 0.5"));
        // prepare responses
        var rTrue = new ResponseLevel("0", "pi_item_mwrf_false", 0.0);
        var rFalse = new ResponseLevel("1", "pi_item_mwrf_true", 1.0);

        // prepare weight/questions
        registerFidesQuestion("pi_item_q_mwrf_1", 8.0, "1.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_2", 8.0, "1.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_3", 6.0, "1.3");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_4", 8.0, "1.4");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_5", 7.0, "2.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_6", 6.0, "2.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_8", 7.0, "3.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_10", 7.0, "4.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_11", 6.0, "4.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_12", 6.0, "4.3");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_14", 10.0, "5.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_15", 10.0, "5.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_16", 6.0, "5.3");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_19", 6.0, "6.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_20", 8.0, "6.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_21", 8.0, "6.3");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_22", 9.0, "7.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_23", 9.0, "7.2");
        registerFidesResponses(rFalse, rTrue);
    }

    /**
     * Builds pi_item_mwrf_pa from six of the shared codes, 1, 14, 16, 19, 20 and 23, with weights
     * 8 + 10 + 6 + 6 + 6 + 9 = 45, the divisor. q20 weighs 6 here against 8 in the other two
     * forms.
     */
    private void setupPiMwrfPassive() {
        // prepare form
        registerFidesForm("pi_item_mwrf_pa",
                FidesExpression.of("exp(1.504*(1-(_form_sum/45))) - 0.5"));
        // prepare responses
        var rTrue = new ResponseLevel("0", "pi_item_mwrf_false", 0.0);
        var rFalse = new ResponseLevel("1", "pi_item_mwrf_true", 1.0);

        // prepare weight/questions
        registerFidesQuestion("pi_item_q_mwrf_1", 8.0, "1.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_14", 10.0, "5.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_16", 6.0, "5.3");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_19", 6.0, "6.1");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_20", 6.0, "6.2");
        registerFidesResponses(rFalse, rTrue);

        registerFidesQuestion("pi_item_q_mwrf_23", 9.0, "7.2");
        registerFidesResponses(rFalse, rTrue);
    }

    /**
     * Registers fifteen forms, pi_pm_ec_ic to pi_pm_ec_co, from one set of levels. Every question
     * has weight 1 and a FidesQuestionType instead of an explicit index, so its index comes from
     * the running counter. The ic, asic and ds forms have four questions, one of them
     * RA_COMPONENT, and divide by 36; the other twelve have three questions, with no RA_COMPONENT
     * question, and divide by 24.
     */
    private void setupPiPmECs() {
        // prepare responses
        var rQACHigher = new ResponseLevel("0", "pi_pm_qa_r_higher", 3.0);
        // Declared once before the first form because all fifteen forms reuse them. QA and RA
        // levels are valued 3 down to 0, and epsilon levels 4 down to 1.
        var rQACEquivalent = new ResponseLevel("1", "pi_pm_qa_r_equivalent", 2.0);
        var rQACLower= new ResponseLevel("2", "pi_pm_qa_r_lower", 1.0);
        var rQACMuchLower = new ResponseLevel("3", "pi_pm_qa_r_muchlower", 0.0);

        var rRACReliable = new ResponseLevel("0", "pi_pm_ra_r_veryreliablea", 3.0);
        var rRACReliableB = new ResponseLevel("1", "pi_pm_ra_r_veryreliableb", 2.0);
        var rRACSomewhatRelaible = new ResponseLevel("2", "pi_pm_ra_r_reliable", 1.0);
        var rRACNotReliable = new ResponseLevel("3", "pi_pm_ra_r_notreliable", 0.0);

        var rEpsilonStable1 = new ResponseLevel("0", "pi_pm_eps_r1", 4.0);
        var rEpsilonStable2 = new ResponseLevel("1", "pi_pm_eps_r2", 3.0);
        var rEpsilonStable3 = new ResponseLevel("2", "pi_pm_eps_r3", 2.0);
        var rEpsilonStable4 = new ResponseLevel("3", "pi_pm_eps_r4", 1.0);

        // prepare form
        registerFidesForm("pi_pm_ec_ic",
                FidesExpression.of("exp(1.39*(1-(_form_sum/36))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_ic", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        // Only the first three forms, ic, asic and ds, get an RA_COMPONENT question.
        registerFidesQuestion("pi_pm_q_rac_ec_ic", 1.0, FidesQuestionType.RA_COMPONENT);
        registerFidesResponses(rRACReliable, rRACReliableB, rRACSomewhatRelaible, rRACNotReliable);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);

        // prepare form
        registerFidesForm("pi_pm_ec_asic",
                FidesExpression.of("exp(1.39*(1-(_form_sum/36))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        // pi_pm_q_qam is registered again under every form; since its key includes the current
        // form code, each form owns a separate question row with its own response rows.
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_ic", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_rac_ec_ic", 1.0, FidesQuestionType.RA_COMPONENT);
        registerFidesResponses(rRACReliable, rRACReliableB, rRACSomewhatRelaible, rRACNotReliable);

        // pi_pm_ec_asic uses its own epsilon code, pi_pm_q_eps_ec_asic, where the other forms here
        // use pi_pm_q_eps.
        registerFidesQuestion("pi_pm_q_eps_ec_asic", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);

        // prepare form
        registerFidesForm("pi_pm_ec_ds",
                FidesExpression.of("exp(1.39*(1-(_form_sum/36))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_ds", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_rac_ec_ds", 1.0, FidesQuestionType.RA_COMPONENT);
        registerFidesResponses(rRACReliable, rRACReliableB, rRACSomewhatRelaible, rRACNotReliable);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);

        // prepare form
        registerFidesForm("pi_pm_ec_re",
                FidesExpression.of("exp(1.39*(1-(_form_sum/24))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_re", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);

        // prepare form
        registerFidesForm("pi_pm_ec_fu",
                FidesExpression.of("exp(1.39*(1-(_form_sum/24))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_fu", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);

        // prepare form
        registerFidesForm("pi_pm_ec_cc",
                FidesExpression.of("exp(1.39*(1-(_form_sum/24))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_cc", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);

        // prepare form
        registerFidesForm("pi_pm_ec_ac",
                FidesExpression.of("exp(1.39*(1-(_form_sum/24))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_ac", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);

        // prepare form
        registerFidesForm("pi_pm_ec_tc",
                FidesExpression.of("exp(1.39*(1-(_form_sum/24))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_tc", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);

        // prepare form
        registerFidesForm("pi_pm_ec_pfc",
                FidesExpression.of("exp(1.39*(1-(_form_sum/24))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_pfc", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);

        // prepare form
        registerFidesForm("pi_pm_ec_mc",
                FidesExpression.of("exp(1.39*(1-(_form_sum/24))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_mc", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);

        // prepare form
        registerFidesForm("pi_pm_ec_pec",
                FidesExpression.of("exp(1.39*(1-(_form_sum/24))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_pec", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);

        // prepare form
        registerFidesForm("pi_pm_ec_memr",
                FidesExpression.of("exp(1.39*(1-(_form_sum/24))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_memr", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);

        // prepare form
        registerFidesForm("pi_pm_ec_sw",
                FidesExpression.of("exp(1.39*(1-(_form_sum/24))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_sw", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);

        // prepare form
        registerFidesForm("pi_pm_ec_pcb",
                FidesExpression.of("exp(1.39*(1-(_form_sum/24))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_pcb", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);

        // prepare form
        registerFidesForm("pi_pm_ec_co",
                FidesExpression.of("exp(1.39*(1-(_form_sum/24))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_ec_co", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);
    }

    private void setupPiPmMWRFs() {
        // prepare responses
        var rQACHigher         = new ResponseLevel("0", "pi_pm_qa_r_higher", 3.0);
        var rQACEquivalent     = new ResponseLevel("1", "pi_pm_qa_r_equivalent", 2.0);
        var rQACLower          = new ResponseLevel("2", "pi_pm_qa_r_lower", 1.0);
        var rQACMuchLower      = new ResponseLevel("3", "pi_pm_qa_r_muchlower", 0.0);

        var rRACReliable       = new ResponseLevel("0", "pi_pm_ra_r_veryreliablea", 3.0);
        var rRACReliableB      = new ResponseLevel("1", "pi_pm_ra_r_veryreliableb", 2.0);
        var rRACSomewhatReliable = new ResponseLevel("2", "pi_pm_ra_r_reliable", 1.0);
        var rRACNotReliable    = new ResponseLevel("3", "pi_pm_ra_r_notreliable", 0.0);

        var rEpsilonStable1    = new ResponseLevel("0", "pi_pm_eps_r1", 4.0);
        var rEpsilonStable3    = new ResponseLevel("2", "pi_pm_eps_r3", 2.0);
    }

    /**
     * Builds pi_pm_cots with three questions of weight 1 and a divisor of 24. Its QA_COMPONENT
     * question, pi_pm_q_qai_cots, gets its own three-level set.
     */
    private void setupPiPmCOTS() {
        // prepare responses
        var rQACHigher = new ResponseLevel("0", "pi_pm_qa_r_higher", 3.0);
        var rQACEquivalent = new ResponseLevel("1", "pi_pm_qa_r_equivalent", 2.0);
        var rQACLower = new ResponseLevel("2", "pi_pm_qa_r_lower", 1.0);
        var rQACMuchLower = new ResponseLevel("3", "pi_pm_qa_r_muchlower", 0.0);

        // These levels reuse the first three QA codes with different values, 3, 1 and 0. Response
        // keys include the question code, so they do not collide with the pi_pm_q_qam responses of
        // the same form.
        var rQAICHigher = new ResponseLevel("0", "pi_pm_qa_r_higher", 3.0);
        var rQAICEquivalent = new ResponseLevel("1", "pi_pm_qa_r_equivalent", 1.0);
        var rQAICLower = new ResponseLevel("2", "pi_pm_qa_r_lower", 0.0);

        var rEpsilonStable1 = new ResponseLevel("0", "pi_pm_eps_r1", 4.0);
        var rEpsilonStable2 = new ResponseLevel("1", "pi_pm_eps_r2", 3.0);
        var rEpsilonStable3 = new ResponseLevel("2", "pi_pm_eps_r3", 2.0);
        var rEpsilonStable4 = new ResponseLevel("3", "pi_pm_eps_r4", 1.0);

        // prepare form
        registerFidesForm(
                "pi_pm_cots",
                FidesExpression.of("exp(1.39*(1-(_form_sum/24))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qai_cots", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQAICHigher, rQAICEquivalent, rQAICLower);

        registerFidesQuestion("pi_pm_q_eps", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);
    }

    /**
     * Builds pi_pm_pc with four weight-1 questions, one for each FidesQuestionType used by the pm
     * forms, and a divisor of 36. Every question code carries a _pc suffix, including
     * pi_pm_q_qam_pc, so none shares its code with the pi_pm_ec_* questions.
     */
    private void setupPiPmPC() {
        // prepare responses
        var rQACHigher = new ResponseLevel("0", "pi_pm_qa_r_higher", 3.0);
        var rQACEquivalent = new ResponseLevel("1", "pi_pm_qa_r_equivalent", 2.0);
        var rQACtLower = new ResponseLevel("2", "pi_pm_qa_r_lower", 1.0);
        var rQACMuchLower = new ResponseLevel("3", "pi_pm_qa_r_muchlower", 0.0);

        var rRACReliable = new ResponseLevel("0", "pi_pm_ra_r_veryreliablea", 3.0);
        var rRACReliableB = new ResponseLevel("1", "pi_pm_ra_r_veryreliableb", 2.0);
        var rRACSomewhatReliable = new ResponseLevel("2", "pi_pm_ra_r_reliable", 1.0);
        var rRACNotReliable = new ResponseLevel("3", "pi_pm_ra_r_notreliable", 0.0);

        var rEpsilonStable1 = new ResponseLevel("0", "pi_pm_eps_r1", 4.0);
        var rEpsilonStable2 = new ResponseLevel("1", "pi_pm_eps_r2", 3.0);
        var rEpsilonStable3 = new ResponseLevel("2", "pi_pm_eps_r3", 2.0);
        var rEpsilonStable4 = new ResponseLevel("3", "pi_pm_eps_r4", 1.0);

        // prepare form
        registerFidesForm("pi_pm_pc",
                FidesExpression.of("exp(1.39*(1-(_form_sum/36))-0.69)"));
        // prepare weight/questions
        registerFidesQuestion("pi_pm_q_qam_pc", 1.0, FidesQuestionType.QA_MANUF);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACtLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_qac_pc", 1.0, FidesQuestionType.QA_COMPONENT);
        registerFidesResponses(rQACHigher, rQACEquivalent, rQACtLower, rQACMuchLower);

        registerFidesQuestion("pi_pm_q_rac_pc", 1.0, FidesQuestionType.RA_COMPONENT);
        registerFidesResponses(rRACReliable, rRACReliableB, rRACSomewhatReliable, rRACNotReliable);

        registerFidesQuestion("pi_pm_q_eps_pc", 1.0, FidesQuestionType.EPSILON);
        registerFidesResponses(rEpsilonStable1, rEpsilonStable2, rEpsilonStable3, rEpsilonStable4);
    }

    /**
     * Loads the stored state into the three maps, each entry flagged false so it counts as
     * obsolete unless a registration claims it. Each map is cleared first, so a second setupDB run
     * on the same object starts again from storage rather than from the previous run's entries.
     */
    private void initMap() {
        formMap.clear();

        List<FidesForm> fidesFormList = fidesFormService.getAll();
        for (FidesForm form : fidesFormList) {
            // putIfAbsent keeps the first row seen for a key; a later stored row with the same key
            // is left out of the map, so no registration reuses it and clean does not delete it.
            formMap.putIfAbsent(getFormKey(form.getCode()), new StdPair<>(form, false));
        }

        questionMap.clear();

        // Question keys read question.getForm().getCode(), so each loaded question must come with
        // its form, and each loaded response with its question and that question's form.
        List<FidesQuestion> fidesQuestionList = fidesFormService.getAllQuestionsWithJoin();
        for (FidesQuestion question : fidesQuestionList) {
            questionMap.putIfAbsent(getQuestionKey(question.getCode(), question.getForm()), new StdPair<>(question, false));
        }

        responseMap.clear();

        List<FidesResponse> fidesResponsesList = fidesFormService.getAllResponsesWithJoin();
        for (FidesResponse response : fidesResponsesList) {
            responseMap.putIfAbsent(getResponseKey(response.getCode(), response.getQuestion()), new StdPair<>(response, false));
        }
    }

    /**
     * The form key is the form code itself; question and response keys extend it, so changing this
     * changes every key.
     */
    private String getFormKey(String formCode) {
        return formCode;
    }

    /**
     * Combines the question code with the form key through StdSerializeUtil.concat with the "-"
     * separator argument, so one question code under two forms, such as pi_pm_q_qam, gives two
     * keys. form must not be null.
     */
    private String getQuestionKey(String questionCode, FidesForm form) {
        return StdSerializeUtil.concat("-", questionCode, getFormKey(form.getCode()));
    }

    /**
     * Chains the response code onto the full question key, so a response is identified by its own
     * code, its question's code and its form's code together; one response code under different
     * questions gives distinct keys.
     */
    private String getResponseKey(String responseCode, FidesQuestion question) {
        return StdSerializeUtil.concat("-", responseCode, getQuestionKey(question.getCode(), question.getForm()));
    }

    /**
     * Finds the form by code, or creates an unsaved one holding only the code, then overwrites its
     * formula and saves it. The instance returned by save replaces the one in the pair, so later
     * lookups use the saved object. Flagging the pair true keeps clean from deleting it, and
     * setting fidesForm makes this form the parent of the next questions. Registering the same
     * code twice in a run reuses the pair, and the last formula wins.
     */
    private void registerFidesForm(String code, FidesExpression formula) {
        final String formKey = getFormKey(code);

        final StdPair<FidesForm, Boolean> pair = formMap.computeIfAbsent(formKey, key -> {
            final var form = new FidesForm();
            form.setCode(code);

            return new StdPair<>(form, false);
        });

        FidesForm form = pair.getE1();
        // update form
        form.setFormula(formula);

        form = fidesFormService.save(form);

        pair.setE1(form);
        pair.setE2(true);

        fidesForm = form;
    }

    /**
     * Type OTHER with no explicit index, so the index comes from the counter; for example the
     * first pi_rug question gets index 0.
     */
    private void registerFidesQuestion(String code, double weight) {
        registerFidesQuestion(code, weight, FidesQuestionType.OTHER);
    }

    /**
     * Explicit index with type OTHER; the counter is still incremented by the final overload even
     * though it is not read here.
     */
    private void registerFidesQuestion(String code, double weight, String index) {
        registerFidesQuestion(code, weight, FidesQuestionType.OTHER, index);
    }

    /**
     * Reads the counter before the final overload increments it, so the first question registered
     * in a run gets index 0 and the next 1.
     */
    private void registerFidesQuestion(String code, double weight, FidesQuestionType type) {
        String index = String.valueOf(cptInsertQuestion);
        registerFidesQuestion(code, weight, type, index);
    }

    /**
     * Finds the question under the current form, or creates one attached to fidesForm with the
     * given code. It then overwrites index, weight (as a BigDecimal) and type, saves it and makes
     * it the current question. These three fields are rewritten on every call, so a change to the
     * definitions above reaches the stored row on the next run.
     */
    private void registerFidesQuestion(String code, double weight, FidesQuestionType type, String index) {
        final String questionKey = getQuestionKey(code, fidesForm);

        final StdPair<FidesQuestion, Boolean> pair = questionMap.computeIfAbsent(questionKey, key -> {
            final var question = new FidesQuestion();
            question.setForm(fidesForm);
            question.setCode(code);

            return new StdPair<>(question, false);
        });

        FidesQuestion question = pair.getE1();
        // update question
        question.setIndex(index);
        question.setWeight(StdMathUtil.toBigDecimal(weight));
        question.setType(type);

        question = fidesFormService.saveQuestion(question);
        // Reattaches the current form to the instance returned by save; getResponseKey reads the
        // form through question.getForm() when the responses are registered next.
        question.setForm(fidesForm);

        pair.setE1(question);
        pair.setE2(true);

        fidesQuestion = question;
        // Incremented for every question, whichever overload was used.
        cptInsertQuestion++;
    }

    /**
     * For each level, finds or creates the response under the current fidesQuestion, overwrites
     * its index and value, saves it and flags it as kept. It must follow the registerFidesQuestion
     * call it belongs to; with no levels, nothing is flagged for that question, so clean deletes
     * any responses of it that were loaded.
     */
    private void registerFidesResponses(ResponseLevel... responseLevels) {
        for (var responseLevel : responseLevels) {
            final String responseKey = getResponseKey(responseLevel.code, fidesQuestion);
            // Passing the same level twice for one question hits the same key, so the same
            // response is updated and saved again rather than duplicated.
            final StdPair<FidesResponse, Boolean> pair = responseMap.computeIfAbsent(responseKey, key -> {
                final var response = new FidesResponse();
                response.setQuestion(fidesQuestion);
                response.setCode(responseLevel.code);

                return new StdPair<>(response, false);
            });

            FidesResponse response = pair.getE1();
            // update response
            response.setIndex(responseLevel.index);
            response.setValue(StdMathUtil.toBigDecimal(responseLevel.value));

            response = fidesFormService.saveResponse(response);
            // Same reattachment as for questions: the pair then holds a response pointing at the
            // current question instance.
            response.setQuestion(fidesQuestion);

            pair.setE1(response);
            pair.setE2(true);
        }
    }


    /**
     * Deletes every entry that no registration flagged in this run, in the order responses,
     * questions, forms. Each response thus goes before the question it points to, and each
     * question before its form. An entry is deleted only when its flag equals Boolean.FALSE.
     */
    private void clean() {
        responseMap.forEach((k, v) -> {
            if (Boolean.FALSE.equals(v.getE2())) {
                fidesFormService.deleteResponse(v.getE1());
            }
        });

        questionMap.forEach((k, v) -> {
            if (Boolean.FALSE.equals(v.getE2())) {
                fidesFormService.deleteQuestion(v.getE1());
            }
        });

        formMap.forEach((k, v) -> {
            if (Boolean.FALSE.equals(v.getE2())) {
                fidesFormService.delete(v.getE1());
            }
        });
    }

    /**
     * One answer option as passed to registerFidesResponses: index is stored as given, code
     * becomes part of the response key, and value is stored as a BigDecimal. It holds no question,
     * so one instance can be reused across questions and forms.
     */
    private record ResponseLevel(String index, String code, double value) {
    }
}
