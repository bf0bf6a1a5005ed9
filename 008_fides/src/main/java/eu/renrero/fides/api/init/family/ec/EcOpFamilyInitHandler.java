/*
 * Registers the "ec_op" electrical family with its parameters, lookup tables and four kinds of
 * failure law: thermal, thermal cycling, humidity and mechanical. The lookup rows depend on the
 * EC_OP_TYPE list item. The law expressions then refer to those tables and parameters by code,
 * which ties every formula to the codes registered in the earlier setup methods.
 */
package eu.renrero.fides.api.init.family.ec;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

import static eu.renrero.fides.constants.FidesParamCode.*;
import static eu.renrero.fides.constants.FidesParamListItemCode.*;
import static eu.renrero.fides.item.FidesExpression.of;

public class EcOpFamilyInitHandler extends AbstractEcFamilyInitHandler {

    public EcOpFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupFamily() {
        // Registers the family code "ec_op" with a constant expression of 5.63 and two string
        // codes; the other slots are left null.
        registerFamily(MacroFamily.ELEC,
                "ec_op",
                of("5.63"),
                null,
                "pi_plac",
                "pi_pm_ec_ds",
                null,
                null,
                null);
    }

    @Override
    protected void setupParams() {
        registerParam(EC_ICDS_PACKAGE, 1);
        registerParam(EC_NP, true);
        registerParam(EC_UNDERFILL, true);
        // EC_OP_TYPE is a list parameter whose two items, registered below, are what the table
        // conditions compare against.
        registerParam(EC_OP_TYPE, 2);
        registerParam(EC_NUMBER_OF_ELEMENTS, 2);
        // Registered without a second argument, unlike the parameters above.
        registerParam(EC_DELTA_T); // en °C

        registerParamListItems(EC_OP_TYPE, EC_OP_TYPE_01, EC_OP_TYPE_02);
    }

    @Override
    protected void setupTables() {

        // These tables get no rows in this method, but the laws below still read their values by
        // code.
        registerTable(EC_ICDS_TABLE_L0_RH);
        registerTable(EC_ICDS_TABLE_L0_MECH);
        registerTable(EC_ICDS_TABLE_L0_TCYCASE);
        registerTable(EC_ICDS_TABLE_L0_TCYSOLJOINT);

        // lignes 1-3 : type OP 01
        String condition = EC_OP_TYPE + " == " + EC_OP_TYPE_01.getNumValue();
        registerTableRow(EC_OP_TABLE_L0_TH, condition, "0.05");
        registerTableRow(EC_OP_TABLE_L0_TCY_CHIP, condition, "0.01");
        registerTableRow(EC_OP_TABLE_L0_MECH_CHIP, condition, "0.005");
        // lignes 4-6 : type OP 02
        condition = EC_OP_TYPE + " == " + EC_OP_TYPE_02.getNumValue();
        registerTableRow(EC_OP_TABLE_L0_TH, condition, "0.11");
        registerTableRow(EC_OP_TABLE_L0_TCY_CHIP, condition, "0.021");
        registerTableRow(EC_OP_TABLE_L0_MECH_CHIP, condition, "0.011");

    }

    @Override
    protected void setupLaws() {

        var lawT = new LawArrhenius();
        // Lambda0 scales the type's table value by the square root of the element count; with type
        // 01 and 4 elements it is 0.05*2 = 0.1.
        lawT.setLambda0(of("%s*sqrt(%s)", EC_OP_TABLE_L0_TH, EC_NUMBER_OF_ELEMENTS)); // str
        // The humidity law uses (1 - IS_ON) as its amplitude, so for IS_ON of 0 or 1 only one of
        // the two laws is weighted.
        lawT.setCAmplitude(of(FidesParamCode.IS_ON)); // booléen
        lawT.setEa(of("0.4")); // str
        lawT.setFormulaC(of("1/293")); // str
        // Converts the ambient temperature plus EC_DELTA_T from °C to kelvin; with 40 and 15 this
        // gives 1/328, compared against 1/293 above.
        lawT.setFormulaD(of("1/(%s+%s+273)", T_AMBIENT, EC_DELTA_T)); // str
        registerLaw(lawT, LawType.THERMAL, null);

        var lawCM = new LawCoffinManson();
        lawCM.setLambda0(of(EC_ICDS_TABLE_L0_TCYCASE)); // float saisi depuis une table
        lawCM.setN0(of("2")); // float
        lawCM.setDeltaT0(of("20")); // float
        lawCM.setT0(of("20")); // float
        lawCM.setM(of("4")); // float
        lawCM.setEa(of("0.122")); // float
        // Both thermal-cycling laws carry distinct names so that the two can be registered under
        // the same LawType.
        registerLaw(lawCM, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");

        var lawNL = new LawNorrisLandzberg();
        // Adds the chip term to the solder-joint table value; with type 02 and 4 elements the chip
        // term is 0.021*2 = 0.042.
        lawNL.setLambda0(of("%s+(%s*sqrt(%s))", EC_ICDS_TABLE_L0_TCYSOLJOINT, EC_OP_TABLE_L0_TCY_CHIP, EC_NUMBER_OF_ELEMENTS)); // str
        lawNL.setN0(of("2")); // float
        lawNL.setTheta0(of("2")); // float
        lawNL.setP(of("1/3")); // str
        lawNL.setDeltaT0(of("20")); // float
        lawNL.setM(of("1.9")); // float
        lawNL.setEa(of("0.122")); // float
        lawNL.setT0(of("20")); // float
        registerLaw(lawNL, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");

        var lawRH = new LawPeck();
        lawRH.setLambda0(of(EC_ICDS_TABLE_L0_RH)); // float saisi depuis une table
        lawRH.setCAmplitude(of("(1-%s)", FidesParamCode.IS_ON)); // str
        lawRH.setRh0(of("70")); // float
        lawRH.setP(of("4.4")); // float
        lawRH.setEa(of("0.9")); // float
        lawRH.setT0(of("20")); // float
        registerLaw(lawRH, LawType.HUMIDITY, null);

        var lawM = new LawBasquin();
        // Same pattern for the mechanical base: board table plus the chip table value times the
        // square root of the element count.
        lawM.setLambda0(of("%s+(%s*sqrt(%s))", EC_ICDS_TABLE_L0_MECH, EC_OP_TABLE_L0_MECH_CHIP, EC_NUMBER_OF_ELEMENTS)); // str
        lawM.setGrms0(of("0.5")); // float
        lawM.setP(of("1.5")); // float
        registerLaw(lawM, LawType.MECHANICAL, null);

    }


}
