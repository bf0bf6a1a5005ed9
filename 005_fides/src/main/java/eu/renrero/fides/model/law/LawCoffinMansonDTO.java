/*
 * Holds the parameters of a law of class COFFIN_MANSON as eleven FidesExpression fields, kept
 * alongside the shared LawDTO data. The no-argument constructor fixes the law class and gives
 * every expression a default, so a new object has no null expression field of its own. copy()
 * builds such a default object, lets setupCopy fill in the base data, and then overwrites each
 * expression with the source's reference. Fields names each property as a string constant.
 */
package eu.renrero.fides.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import javax.validation.constraints.NotNull;

public class LawCoffinMansonDTO extends LawDTO {

    /**
     * Value returned by getEntityKey for this type.
     */
    public static final String ENTITY_KEY = "lawCoffinManson";
    @NotNull
    private FidesExpression cAmplitude;
    @NotNull
    private FidesExpression cGamma;
    @NotNull
    private FidesExpression cScale;
    @NotNull
    private FidesExpression cMoulding;
    @NotNull
    private FidesExpression n0;
    @NotNull
    private FidesExpression deltaT0;
    @NotNull
    private FidesExpression ea;
    @NotNull
    private FidesExpression t0;
    @NotNull
    private FidesExpression m;
    @NotNull
    private FidesExpression formulaA;
    @NotNull
    private FidesExpression formulaB;

    /**
     * Every expression starts as "1" except t0, which starts as "0", and deltaT0, which starts as
     * "20". lambda0 is not set here, so it stays null until a caller or setupCopy sets it.
     */
    public LawCoffinMansonDTO() {
        super(LawClass.COFFIN_MANSON);
        setCAmplitude(FidesExpression.of("1"));
        setCGamma(FidesExpression.of("1"));
        setCMoulding(FidesExpression.of("1"));
        setFormulaA(FidesExpression.of("1"));
        setFormulaB(FidesExpression.of("1"));
        setN0(FidesExpression.of("1"));
        setM(FidesExpression.of("1"));
        setEa(FidesExpression.of("1"));
        setCScale(FidesExpression.of("1"));
        setT0(FidesExpression.of("0"));
        setDeltaT0(FidesExpression.of("20"));
    }

    @Override
    public LawCoffinMansonDTO copy() {
        // The fresh instance starts with the constructor defaults, but each one is overwritten
        // below. A null field in the source therefore becomes null in the copy instead of keeping
        // its default.
        LawCoffinMansonDTO copy = new LawCoffinMansonDTO();
        setupCopy(copy);
        // setupCopy has already copied isCustom, so this writes the same value a second time.
        copy.setIsCustom(getIsCustom());
        // Expressions are passed by reference, so the copy and the source hold the same
        // FidesExpression objects; only the LawKey is a new object.
        copy.setCAmplitude(cAmplitude);
        copy.setCGamma(cGamma);
        copy.setCMoulding(cMoulding);
        copy.setFormulaA(formulaA);
        copy.setFormulaB(formulaB);
        copy.setN0(n0);
        copy.setM(m);
        copy.setEa(ea);
        copy.setCScale(cScale);
        copy.setT0(t0);
        copy.setDeltaT0(deltaT0);
        return copy;
    }

    public String getEntityKey() {
        return ENTITY_KEY;
    }

    public FidesExpression getCAmplitude() {
        return cAmplitude;
    }

    public FidesExpression getCGamma() {
        return cGamma;
    }

    public FidesExpression getCScale() {
        return cScale;
    }

    public FidesExpression getCMoulding() {
        return cMoulding;
    }

    public FidesExpression getN0() {
        return n0;
    }

    public FidesExpression getDeltaT0() {
        return deltaT0;
    }

    public FidesExpression getEa() {
        return ea;
    }

    public FidesExpression getT0() {
        return t0;
    }

    public FidesExpression getM() {
        return m;
    }

    public FidesExpression getFormulaA() {
        return formulaA;
    }

    public FidesExpression getFormulaB() {
        return formulaB;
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

    public void setCMoulding(final FidesExpression cMoulding) {
        this.cMoulding = cMoulding;
    }

    public void setN0(final FidesExpression n0) {
        this.n0 = n0;
    }

    public void setDeltaT0(final FidesExpression deltaT0) {
        this.deltaT0 = deltaT0;
    }

    public void setEa(final FidesExpression ea) {
        this.ea = ea;
    }

    public void setT0(final FidesExpression t0) {
        this.t0 = t0;
    }

    public void setM(final FidesExpression m) {
        this.m = m;
    }

    public void setFormulaA(final FidesExpression formulaA) {
        this.formulaA = formulaA;
    }

    public void setFormulaB(final FidesExpression formulaB) {
        this.formulaB = formulaB;
    }

    /**
     * One string constant per expression field, each equal to the field's name. Nothing ties a
     * constant to its field, so renaming a field means renaming its constant too.
     */
    public static final class Fields {
        public static final String cAmplitude = "cAmplitude";
        public static final String cGamma = "cGamma";
        public static final String cScale = "cScale";
        public static final String cMoulding = "cMoulding";
        public static final String n0 = "n0";
        public static final String deltaT0 = "deltaT0";
        public static final String ea = "ea";
        public static final String t0 = "t0";
        public static final String m = "m";
        public static final String formulaA = "formulaA";
        public static final String formulaB = "formulaB";
    }
}
