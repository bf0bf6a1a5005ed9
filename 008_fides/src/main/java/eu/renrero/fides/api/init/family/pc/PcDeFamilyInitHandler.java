/*
 * Registers the PC_DE family's data: the load type parameter, one lookup table with a row for each
 * of two load type items, and the formulas the base handler asks for through the getter overrides.
 * The thermal base, the table term, the activation, temperature, delta and alpha values are all
 * multiplied by IS_ON. The humidity, cycling and mechanical values are constants that do not
 * depend on IS_ON.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

/**
 * Handler for family PC_DE initialization
 */
public class PcDeFamilyInitHandler extends AbstractPcFamilyInitHandler {

    /**
     * Constructor of family PC_DE initialization handler.
     *
     * @param familyDBInitializer Family DB initializer
     */
    public PcDeFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupParams() {
        registerParam(FidesParamCode.PC_LOAD_TYPE);
    }

    @Override
    protected void setupTables() {
        // Each condition tests PC_LOAD_TYPE against the numeric value of one item. getLambdaEcw is
        // the only formula here that reads the resulting table.
        String conditionResistive = FidesParamCode.PC_LOAD_TYPE + " == " + FidesParamListItemCode.PC_LOAD_TYPE_01.getNumValue();
        String conditionNonResistive = FidesParamCode.PC_LOAD_TYPE + " == " + FidesParamListItemCode.PC_LOAD_TYPE_02.getNumValue();
        registerTableRow(FidesParamCode.PC_DE_TABLE_LECW, conditionResistive, "0.058");
        registerTableRow(FidesParamCode.PC_DE_TABLE_LECW, conditionNonResistive, "1.2");
    }


    @Override
    protected String getFamilyCode() {
        return "pc_de";
    }

    @Override
    protected FidesExpression getCSensitivity() {
        return FidesExpression.of("7.45");
    }

    @Override
    protected FidesExpression getLambda0Th() {
        return FidesExpression.of("%s * 0.88", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getLambdaEcw() {
        // With IS_ON 1 and load type item 02 this evaluates to 1 * 1.2 = 1.2. With IS_ON 0 it is 0
        // for either load type.
        return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_DE_TABLE_LECW);
    }

    @Override
    protected FidesExpression getEaTh() {
        return FidesExpression.of("%s * 0.25", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getTO() {
        return FidesExpression.of("%s * 40", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getDeltaT() {
        // With IS_ON 1 the delta is 52 and the alpha in getAlpha is 0.024. With IS_ON 0 both are
        // 0, as are getTO and getEaTh.
        return FidesExpression.of("%s * 52", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getAlpha() {
        return FidesExpression.of("%s * 0.024", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getLambda0Rh() {
        // This value is not multiplied by (1 - IS_ON), so it stays 0.14 whether IS_ON is 0 or 1;
        // getEaRh is likewise a fixed 0.9.
        return FidesExpression.of("0.14");
    }

    @Override
    protected FidesExpression getEaRh() {
        return FidesExpression.of("0.9");
    }

    @Override
    protected FidesExpression getLambda0TCyB() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getMB() {
        return FidesExpression.of("1");
    }

    @Override
    protected FidesExpression getLambda0TCyJB() {
        return FidesExpression.of("0.081");
    }

    @Override
    protected FidesExpression getMJB() {
        return FidesExpression.of("1.9");
    }

    @Override
    protected FidesExpression getLambda0Mech() {
        return FidesExpression.of("0.63");
    }

    @Override
    protected FidesExpression getN() {
        return FidesExpression.of("1.5");
    }
}
