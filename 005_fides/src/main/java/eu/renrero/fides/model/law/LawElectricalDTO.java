/*
 * Holds the parameters of a law of class ELECTRIC: fourteen FidesExpression fields (cAmplitude,
 * cGamma and formulaA to formulaL) on top of the base LawDTO data. The constructor fixes the class
 * and sets every one of these expressions to "1", so a new object has no null expression field of
 * its own, though the base lambda0 stays null. copy() starts from such a default object and lets
 * setupCopy take over the key, family, custom flag and lambda0. It then replaces each expression
 * with the source's. Fields lists the fourteen property names as constants.
 */
package eu.renrero.fides.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import javax.validation.constraints.NotNull;

public class LawElectricalDTO extends LawDTO {

    /**
     * Value returned by getEntityKey for this type.
     */
    public static final String ENTITY_KEY = "lawElectrical";

    @NotNull
    private FidesExpression cAmplitude;

    @NotNull
    private FidesExpression cGamma;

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

    @NotNull
    private FidesExpression formulaI;

    @NotNull
    private FidesExpression formulaJ;

    @NotNull
    private FidesExpression formulaK;

    @NotNull
    private FidesExpression formulaL;

    /**
     * All fourteen defaults are "1". formulaL is set before formulaD, out of letter order, but
     * order has no effect here because each setter writes only its own field.
     */
    public LawElectricalDTO() {
        super(LawClass.ELECTRIC);
        setCAmplitude(FidesExpression.of("1"));
        setCGamma(FidesExpression.of("1"));
        setFormulaA(FidesExpression.of("1"));
        setFormulaB(FidesExpression.of("1"));
        setFormulaC(FidesExpression.of("1"));
        setFormulaL(FidesExpression.of("1"));
        setFormulaD(FidesExpression.of("1"));
        setFormulaE(FidesExpression.of("1"));
        setFormulaF(FidesExpression.of("1"));
        setFormulaG(FidesExpression.of("1"));
        setFormulaH(FidesExpression.of("1"));
        setFormulaI(FidesExpression.of("1"));
        setFormulaJ(FidesExpression.of("1"));
        setFormulaK(FidesExpression.of("1"));
    }

    @Override
    public LawElectricalDTO copy() {
        // The constructor defaults are all replaced below, so a null field in the source becomes
        // null in the copy.
        LawElectricalDTO copy = new LawElectricalDTO();
        // setupCopy supplies the base data, including isCustom and a new LawKey filled with this
        // law's class, name and type; no separate isCustom call follows here.
        setupCopy(copy);
        // Each expression is shared by reference with the source, not duplicated. A later setter
        // call on either DTO replaces only that DTO's reference.
        copy.setCAmplitude(cAmplitude);
        copy.setCGamma(cGamma);
        copy.setFormulaA(formulaA);
        copy.setFormulaB(formulaB);
        copy.setFormulaC(formulaC);
        copy.setFormulaL(formulaL);
        copy.setFormulaD(formulaD);
        copy.setFormulaE(formulaE);
        copy.setFormulaF(formulaF);
        copy.setFormulaG(formulaG);
        copy.setFormulaH(formulaH);
        copy.setFormulaI(formulaI);
        copy.setFormulaJ(formulaJ);
        copy.setFormulaK(formulaK);
        return copy;
    }

    public String getEntityKey() {
        return ENTITY_KEY;
    }

    /**
     * Getters return the stored reference as is, with no copying and no null check.
     */
    public FidesExpression getCAmplitude() {
        return cAmplitude;
    }

    public FidesExpression getCGamma() {
        return cGamma;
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

    public FidesExpression getFormulaI() {
        return formulaI;
    }

    public FidesExpression getFormulaJ() {
        return formulaJ;
    }

    public FidesExpression getFormulaK() {
        return formulaK;
    }

    public FidesExpression getFormulaL() {
        return formulaL;
    }

    /**
     * Setters store the given reference, null included. A null only surfaces as a constraint
     * violation when the object is validated.
     */
    public void setCAmplitude(final FidesExpression cAmplitude) {
        this.cAmplitude = cAmplitude;
    }

    public void setCGamma(final FidesExpression cGamma) {
        this.cGamma = cGamma;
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

    public void setFormulaI(final FidesExpression formulaI) {
        this.formulaI = formulaI;
    }

    public void setFormulaJ(final FidesExpression formulaJ) {
        this.formulaJ = formulaJ;
    }

    public void setFormulaK(final FidesExpression formulaK) {
        this.formulaK = formulaK;
    }

    public void setFormulaL(final FidesExpression formulaL) {
        this.formulaL = formulaL;
    }

    /**
     * One constant per expression field, equal to the field's name. Nothing checks that they stay
     * in step with the fields above, so rename both together.
     */
    public static final class Fields {
        public static final String cAmplitude = "cAmplitude";
        public static final String cGamma = "cGamma";
        public static final String formulaA = "formulaA";
        public static final String formulaB = "formulaB";
        public static final String formulaC = "formulaC";
        public static final String formulaD = "formulaD";
        public static final String formulaE = "formulaE";
        public static final String formulaF = "formulaF";
        public static final String formulaG = "formulaG";
        public static final String formulaH = "formulaH";
        public static final String formulaI = "formulaI";
        public static final String formulaJ = "formulaJ";
        public static final String formulaK = "formulaK";
        public static final String formulaL = "formulaL";
    }
}
