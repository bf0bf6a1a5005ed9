/*
 * Holds the parameters of a Basquin-class law as ten required expressions: cAmplitude, cGamma,
 * grms0, p and formulaA to formulaF. The constructor passes LawClass.BASQUIN to LawDTO and sets
 * all ten to "1", so a new instance passes its @NotNull checks. copy works as in the other law
 * DTOs: it builds a fresh instance, calls setupCopy on it, then copies each field by reference.
 * getEntityKey returns "lawBasquin".
 */
package eu.renrero.fides.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import javax.validation.constraints.NotNull;

public class LawBasquinDTO extends LawDTO {

    public static final String ENTITY_KEY = "lawBasquin";

    /**
     * Unlike in LawArrheniusDTO, formulaD defaults to "1" here, and this class has no cScale, ea,
     * formulaG or formulaH field.
     */
    public LawBasquinDTO() {
        super(LawClass.BASQUIN);

        setCAmplitude(FidesExpression.of("1"));
        setCGamma(FidesExpression.of("1"));

        setFormulaA(FidesExpression.of("1"));
        setFormulaB(FidesExpression.of("1"));
        setFormulaC(FidesExpression.of("1"));
        setFormulaD(FidesExpression.of("1"));
        setFormulaE(FidesExpression.of("1"));
        setFormulaF(FidesExpression.of("1"));

        setGrms0(FidesExpression.of("1"));
        setP(FidesExpression.of("1"));
    }

    @Override
    public LawBasquinDTO copy() {
        final LawBasquinDTO copy = new LawBasquinDTO();
        setupCopy(copy);
        copy.setCAmplitude(cAmplitude);
        copy.setCGamma(cGamma);
        copy.setFormulaA(formulaA);
        copy.setFormulaB(formulaB);
        copy.setFormulaC(formulaC);
        copy.setFormulaD(formulaD);
        copy.setFormulaE(formulaE);
        copy.setFormulaF(formulaF);
        // grms0 and p are copied after the formulas; the order has no effect because each setter
        // assigns only its own field.
        copy.setGrms0(grms0);
        copy.setP(p);
        return copy;
    }

    /**
     * Returns the constant "lawBasquin", the same value as ENTITY_KEY.
     */
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    /**
     * Each of the ten fields must be non-null; no field in this class is left without a
     * constraint.
     */
    @NotNull
    private FidesExpression cAmplitude;
    @NotNull
    private FidesExpression cGamma;
    @NotNull
    private FidesExpression grms0;
    @NotNull
    private FidesExpression p;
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

    public FidesExpression getCAmplitude() {
        return cAmplitude;
    }

    public FidesExpression getCGamma() {
        return cGamma;
    }

    public FidesExpression getGrms0() {
        return grms0;
    }

    public FidesExpression getP() {
        return p;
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

    public void setCAmplitude(final FidesExpression cAmplitude) {
        this.cAmplitude = cAmplitude;
    }

    public void setCGamma(final FidesExpression cGamma) {
        this.cGamma = cGamma;
    }

    public void setGrms0(final FidesExpression grms0) {
        this.grms0 = grms0;
    }

    public void setP(final FidesExpression p) {
        this.p = p;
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

    /**
     * Property-name constants, one for each field, each spelled as the field.
     */
    public static final class Fields {

        public static final String cAmplitude = "cAmplitude";
        public static final String cGamma = "cGamma";
        public static final String grms0 = "grms0";
        public static final String p = "p";
        public static final String formulaA = "formulaA";
        public static final String formulaB = "formulaB";
        public static final String formulaC = "formulaC";
        public static final String formulaD = "formulaD";
        public static final String formulaE = "formulaE";
        public static final String formulaF = "formulaF";
    }
}
