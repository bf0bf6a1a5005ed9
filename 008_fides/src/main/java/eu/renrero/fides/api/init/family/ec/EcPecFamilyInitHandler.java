/*
 * Registers one electrical component family with the shared initializer held by the base class:
 * its input parameters and the four type values, condition-keyed lookup tables, and four
 * failure-rate laws. Each setup override uses registration helpers inherited from the base class.
 * The table rows test the parameter codes registered in setupParams, and the laws read the table
 * codes filled in setupTables. A change to a parameter or table code must therefore be made in
 * every method that uses it.
 */
package eu.renrero.fides.api.init.family.ec;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawEyring;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

/**
 * DB initializer for EC_PEC family.
 */
public class EcPecFamilyInitHandler extends AbstractEcFamilyInitHandler {
    
    public EcPecFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupFamily() {
        // Kept null, so the family is registered with no derating expression and no ambient code;
        // the named locals only label those argument slots.
        FidesExpression derating = null;
        String ambient = null; 
        
        // The third argument reads the sensitivity table, so the family's value for each type
        // comes from the first four rows registered in setupTables.
        this.registerFamily(
            MacroFamily.ELEC,
            "ec_pec",
            FidesExpression.of(FidesParamCode.EC_PEC_TABLE_C_SENSITIVITY),
            derating,
            "pi_plac",
            "pi_pm_ec_pec",
            ambient,
            null,
            null);
    }

    @Override
    protected void setupParams() {
        
        // EC_PEC_TYPE is registered here because the list items below attach to it, and the type
        // rows in setupTables compare against their numeric values.
        this.registerParam(FidesParamCode.EC_PEC_TYPE);
        this.registerParam(FidesParamCode.EC_I_OUTPUT_MAX);
        this.registerParam(FidesParamCode.EC_I_OUTPUT);
        this.registerParam(FidesParamCode.EC_T_MAX_MANUFACTURER);
        
        // PEC types
        this.registerParamListItems(FidesParamCode.EC_PEC_TYPE,
            FidesParamListItemCode.EC_PEC_TYPE_01,
            FidesParamListItemCode.EC_PEC_TYPE_02,
            FidesParamListItemCode.EC_PEC_TYPE_03,
            FidesParamListItemCode.EC_PEC_TYPE_04);
    }

    @Override
    protected void setupTables() {
        // EC_PEC_TABLE_C_SENSITIVITY
        this.registerTableRow(
            FidesParamCode.EC_PEC_TABLE_C_SENSITIVITY,
            FidesParamCode.EC_PEC_TYPE + " == " + FidesParamListItemCode.EC_PEC_TYPE_01.getNumValue(), 
            "3.95");
        this.registerTableRow(
            FidesParamCode.EC_PEC_TABLE_C_SENSITIVITY,
            FidesParamCode.EC_PEC_TYPE + " == " + FidesParamListItemCode.EC_PEC_TYPE_02.getNumValue(), 
            "3.95");
        this.registerTableRow(
            FidesParamCode.EC_PEC_TABLE_C_SENSITIVITY,
            FidesParamCode.EC_PEC_TYPE + " == " + FidesParamListItemCode.EC_PEC_TYPE_03.getNumValue(), 
            "7.25");  
        this.registerTableRow(
            FidesParamCode.EC_PEC_TABLE_C_SENSITIVITY,
            FidesParamCode.EC_PEC_TYPE + " == " + FidesParamListItemCode.EC_PEC_TYPE_04.getNumValue(), 
            "7.25"); 
        
        // Type 1 pieces
        String row1 = FidesParamCode.EC_PEC_TYPE + " == " + FidesParamListItemCode.EC_PEC_TYPE_01.getNumValue();
        // Each type gets a base rate and four gamma shares, one per stress law below; for every
        // type the four gammas add to 1.00, for example type 1 gives 0.16 + 0.46 + 0.27 + 0.11.
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_L0_PIE, row1, "0.82");
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_THEL, row1, "0.16");
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_TCY, row1, "0.46");
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_MECH, row1, "0.27"); 
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_RH, row1, "0.11");

        // Type 2 pieces
        String row2 = FidesParamCode.EC_PEC_TYPE + " == " + FidesParamListItemCode.EC_PEC_TYPE_02.getNumValue();
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_L0_PIE, row2, "0.79");
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_THEL, row2, "0.16");
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_TCY, row2, "0.59");
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_MECH, row2, "0.15");
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_RH, row2, "0.1"); 

        // Type 3 pieces
        String row3 = FidesParamCode.EC_PEC_TYPE + " == " + FidesParamListItemCode.EC_PEC_TYPE_03.getNumValue();
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_L0_PIE, row3, "1.6");
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_THEL, row3, "0.32");
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_TCY, row3, "0.42");
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_MECH, row3, "0.14"); 
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_RH, row3, "0.12");  

        // Type 4 pieces
        String row4 = FidesParamCode.EC_PEC_TYPE + " == " + FidesParamListItemCode.EC_PEC_TYPE_04.getNumValue();
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_L0_PIE, row4, "1.63");
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_THEL, row4, "0.31");
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_TCY, row4, "0.53");
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_MECH, row4, "0.07");
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_G_RH, row4, "0.09");   
        
        // The two thermal rating rows are complementary, so any ambient value matches exactly one
        // of them; with a manufacturer maximum of 85, an ambient of 44 is below 45 and gives 1,
        // while 45 gives 5.
        String condition = FidesParamCode.T_AMBIENT + " < -40 + " + FidesParamCode.EC_T_MAX_MANUFACTURER;
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_PI_RATING_TH, condition, "1");  
        condition = FidesParamCode.T_AMBIENT + " >= -40 + " + FidesParamCode.EC_T_MAX_MANUFACTURER;
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_PI_RATING_TH, condition, "5");
        
        // Types 1 and 2 get an electrical rating of 1 from this row; the two current rows compare
        // output against 80% of the maximum, so with a maximum of 10 an output of 7.9 gives 1 and
        // 8 gives 5.
        condition = FidesParamCode.EC_PEC_TYPE + " == " + FidesParamListItemCode.EC_PEC_TYPE_01.getNumValue() + 
            " || " + FidesParamCode.EC_PEC_TYPE + " == " + FidesParamListItemCode.EC_PEC_TYPE_02.getNumValue();
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_PI_RATING_EL, condition, "1");
        condition = FidesParamCode.EC_I_OUTPUT + " < " + "0.8" + " * " + FidesParamCode.EC_I_OUTPUT_MAX;
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_PI_RATING_EL, condition, "1");
        condition = FidesParamCode.EC_I_OUTPUT + " >= " + "0.8" + " * " + FidesParamCode.EC_I_OUTPUT_MAX;
        this.registerTableRow(FidesParamCode.EC_PEC_TABLE_PI_RATING_EL, condition, "5");
    }

    @Override
    protected void setupLaws() {
        // Eyring law for the thermo-electrical stress
        final LawEyring thermoElecLaw = new LawEyring();
        // Lambda0 is the per-type base rate, and the two rating tables feed the law's F and G
        // formulas, so the electrical and thermal margins both act on this law.
        thermoElecLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_PEC_TABLE_L0_PIE));
        // The amplitude is IS_ON, while the humidity law below uses (1 - IS_ON); when IS_ON is 1,
        // the thermo-electrical term counts and the humidity amplitude becomes 0, and the reverse
        // holds at 0.
        thermoElecLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermoElecLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_PEC_TABLE_G_THEL));
        thermoElecLaw.setFormulaF(FidesExpression.of(FidesParamCode.EC_PEC_TABLE_PI_RATING_EL));
        thermoElecLaw.setFormulaG(FidesExpression.of(FidesParamCode.EC_PEC_TABLE_PI_RATING_TH));
        // Cste called CScale -> 0
        thermoElecLaw.setCScale(FidesExpression.of("0"));
        
        registerLaw(thermoElecLaw, LawType.THERMO_ELEC, null);
        
        // Norris-Landzberg law for the thermal cycling stress
        final LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
        // All four laws take the same per-type lambda0 and differ in the gamma share each reads
        // from its own table.
        tCyclingSolJointLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_PEC_TABLE_L0_PIE));   // -> uses lambda0 PIE
        tCyclingSolJointLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_PEC_TABLE_G_TCY));     // -> uses gamma tcycle PIE
        tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));         
        // The exponent is passed as text, so the expression evaluator computes 1/3 rather than
        // Java integer division.
        tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));        
        tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));       
        tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
        tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
        tCyclingSolJointLaw.setT0(FidesExpression.of("20"));
     
        registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, null);

        // Basquin law for the mechanical stress
        final LawBasquin mechaLaw = new LawBasquin();
        mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_PEC_TABLE_L0_PIE));
        // The reference level 0.5 and the exponent 1.5 are fixed constants, so only lambda0 and
        // the gamma change with the type.
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(FidesExpression.of("1.5"));
        mechaLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_PEC_TABLE_G_MECH));
        
        registerLaw(mechaLaw, LawType.MECHANICAL, null);
        
        // Peck law for the humidity stress
        final LawPeck rhLaw = new LawPeck();
        rhLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_PEC_TABLE_L0_PIE));
        rhLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_PEC_TABLE_G_RH));
        // The IS_ON code is substituted into the pattern, which gives the humidity stress weight
        // only for time when IS_ON is below 1.
        rhLaw.setCAmplitude(FidesExpression.of("(1-%s)", FidesParamCode.IS_ON));
        rhLaw.setRh0(FidesExpression.of("70"));
        rhLaw.setP(FidesExpression.of("4.4"));
        rhLaw.setEa(FidesExpression.of("0.9"));
        rhLaw.setT0(FidesExpression.of("20"));
        
        // Each law is registered under its own law type with a null third argument, matching the
        // other three registrations.
        registerLaw(rhLaw, LawType.HUMIDITY, null);

    }
}
