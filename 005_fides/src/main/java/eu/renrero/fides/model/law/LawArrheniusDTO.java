/*
 * Holds the parameters of an Arrhenius-class law as twelve expressions, each required to be
 * non-null: cAmplitude, cGamma, cScale, ea and formulaA to formulaH. The constructor passes
 * LawClass.ARRHENIUS to LawDTO and seeds all twelve, so a new instance already meets its @NotNull
 * constraints. copy builds a fresh instance, calls setupCopy on it, then overwrites the twelve
 * fields with this instance's values. getEntityKey returns the fixed key "lawArrhenius".
 */
package eu.renrero.fides.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import javax.validation.constraints.NotNull;

public class LawArrheniusDTO extends LawDTO {

    public static final String ENTITY_KEY = "lawArrhenius";

    /**
     * Every expression starts as "1" except formulaD, which starts as "0"; a new law holds these
     * values until they are set.
     */
    public LawArrheniusDTO() {
        super(LawClass.ARRHENIUS);

        setCAmplitude(FidesExpression.of("1"));
        setCGamma(FidesExpression.of("1"));
        setCScale(FidesExpression.of("1"));

        setEa(FidesExpression.of("1"));

        setFormulaA(FidesExpression.of("1"));
        setFormulaB(FidesExpression.of("1"));
        setFormulaC(FidesExpression.of("1"));
        // formulaD is the only Arrhenius default of "0"; LawBasquinDTO gives the same field "1".
        setFormulaD(FidesExpression.of("0"));
        setFormulaE(FidesExpression.of("1"));
        setFormulaF(FidesExpression.of("1"));
        setFormulaG(FidesExpression.of("1"));
        setFormulaH(FidesExpression.of("1"));
    }

    @Override
    public LawArrheniusDTO copy() {
        final LawArrheniusDTO copy = new LawArrheniusDTO();
        setupCopy(copy);
        copy.setCAmplitude(cAmplitude);
        copy.setCGamma(cGamma);
        copy.setCScale(cScale);
        copy.setEa(ea);
        copy.setFormulaA(formulaA);
        copy.setFormulaB(formulaB);
        copy.setFormulaC(formulaC);
        copy.setFormulaD(formulaD);
        copy.setFormulaE(formulaE);
        copy.setFormulaF(formulaF);
        copy.setFormulaG(formulaG);
        copy.setFormulaH(formulaH);
        return copy;
    }

    /**
     * Returns the constant key that sets this law kind apart from "lawBasquin" and "lawChemical".
     */
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    @NotNull
    private FidesExpression cAmplitude;
    @NotNull
    private FidesExpression cGamma;
    @NotNull
    private FidesExpression cScale;
    @NotNull
    private FidesExpression ea;
    @NotNull
    private FidesExpression formulaA;
    @NotNull
    private FidesExpression formulaB;
    @NotNull
    private FidesExpression formulaC;
    @NotNull
    private FidesExpression formulaD;
    @NotNull
    private FidesExpression formulaE;
    @NotNull
    private FidesExpression formulaF;
    @NotNull
    private FidesExpression formulaG;
    @NotNull
    private FidesExpression formulaH;

    public FidesExpression getCAmplitude() {
        return cAmplitude;
    }

    public FidesExpression getCGamma() {
        return cGamma;
    }

    public FidesExpression getCScale() {
        return cScale;
    }

    public FidesExpression getEa() {
        return ea;
    }

    public FidesExpression getFormulaA() {
        return formulaA;
    }

    public FidesExpression getFormulaB() {
        return formulaB;
    }

    public FidesExpression getFormulaC() {
        return formulaC;
    }

    public FidesExpression getFormulaD() {
        return formulaD;
    }

    public FidesExpression getFormulaE() {
        return formulaE;
    }

    public FidesExpression getFormulaF() {
        return formulaF;
    }

    public FidesExpression getFormulaG() {
        return formulaG;
    }

    public FidesExpression getFormulaH() {
        return formulaH;
    }

    public void setCAmplitude(final FidesExpression cAmplitude) {
        this.cAmplitude = cAmplitude;
    }

    public void setCGamma(final FidesExpression cGamma) {
        this.cGamma = cGamma;
    }

    public void setCScale(final FidesExpression cScale) {
        this.cScale = cScale;
    }

    public void setEa(final FidesExpression ea) {
        this.ea = ea;
    }

    public void setFormulaA(final FidesExpression formulaA) {
        this.formulaA = formulaA;
    }

    public void setFormulaB(final FidesExpression formulaB) {
        this.formulaB = formulaB;
    }

    public void setFormulaC(final FidesExpression formulaC) {
        this.formulaC = formulaC;
    }

    public void setFormulaD(final FidesExpression formulaD) {
        this.formulaD = formulaD;
    }

    public void setFormulaE(final FidesExpression formulaE) {
        this.formulaE = formulaE;
    }

    public void setFormulaF(final FidesExpression formulaF) {
        this.formulaF = formulaF;
    }

    public void setFormulaG(final FidesExpression formulaG) {
        this.formulaG = formulaG;
    }

    public void setFormulaH(final FidesExpression formulaH) {
        this.formulaH = formulaH;
    }

    /**
     * Property-name constants, one for each of the twelve fields, each spelled exactly as its
     * field.
     */
    public static final class Fields {

        public static final String cAmplitude = "cAmplitude";
        public static final String cGamma = "cGamma";
        public static final String cScale = "cScale";
        public static final String ea = "ea";
        public static final String formulaA = "formulaA";
        public static final String formulaB = "formulaB";
        public static final String formulaC = "formulaC";
        public static final String formulaD = "formulaD";
        public static final String formulaE = "formulaE";
        public static final String formulaF = "formulaF";
        public static final String formulaG = "formulaG";
        public static final String formulaH = "formulaH";
    }
}
