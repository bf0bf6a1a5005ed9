/*
 * Holds the eight parameters and four formulas of a Peck acceleration-factor law as
 * FidesExpression values in a JPA entity stored under discriminator value PECK. It follows the
 * same pattern as the Norris-Landzberg law but with its own field set. The constructor sets
 * defaults, copy duplicates each field with FidesExpression.copy, and setup shares another Peck
 * law's expression objects.
 */
package eu.renrero.fides.persistence.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import jakarta.persistence.Column;
import jakarta.persistence.DiscriminatorValue;
import jakarta.persistence.Entity;

/**
 * Law which implements Peck model
 * of the calculation of acceleration factor of failure.
 * All parameters and formulas are stored as expressions.
 */
@Entity
@DiscriminatorValue("PECK")
public class LawPeck extends Law {

    /**
     * Returned by getEntityKey; it differs from the discriminator value PECK kept in the database.
     */
    public static final String ENTITY_KEY = "lawPeck";

    /**
     * All twelve expression fields map to TEXT columns.
     */
    @Column(columnDefinition = "TEXT")
    private FidesExpression cAmplitude;

    @Column(columnDefinition = "TEXT")
    private FidesExpression cGamma;

    @Column(columnDefinition = "TEXT")
    private FidesExpression cHermiticity;

    @Column(columnDefinition = "TEXT")
    private FidesExpression cScale;

    @Column(columnDefinition = "TEXT")
    private FidesExpression rh0;

    @Column(columnDefinition = "TEXT")
    private FidesExpression ea;

    @Column(columnDefinition = "TEXT")
    private FidesExpression t0;

    @Column(columnDefinition = "TEXT")
    private FidesExpression p;

    @Column(columnDefinition = "TEXT")
    private FidesExpression formulaA;

    @Column(columnDefinition = "TEXT")
    private FidesExpression formulaB;

    @Column(columnDefinition = "TEXT")
    private FidesExpression formulaC;

    @Column(columnDefinition = "TEXT")
    private FidesExpression formulaD;

    /**
     * Hands LawClass.PECK to the base class and then gives every one of the twelve fields a
     * default: t0 starts at "0" and all others at "1". A JPA provider loading a row also runs this
     * constructor before applying stored values.
     */
    public LawPeck() {
        super(LawClass.PECK);

        setCAmplitude(FidesExpression.of("1"));
        setCGamma(FidesExpression.of("1"));
        setCHermiticity(FidesExpression.of("1"));

        setFormulaA(FidesExpression.of("1"));
        setFormulaB(FidesExpression.of("1"));
        setFormulaC(FidesExpression.of("1"));
        setFormulaD(FidesExpression.of("1"));

        setRh0(FidesExpression.of("1"));
        setP(FidesExpression.of("1"));
        setEa(FidesExpression.of("1"));
        setCScale(FidesExpression.of("1"));
        setT0(FidesExpression.of("0"));
    }

    /**
     * The copy is first built with the defaults above and passed to setupCopy. The twelve setter
     * calls then replace every default, so a new field also needs a line here.
     */
    @Override
    public LawPeck copy() {
        LawPeck copy = new LawPeck();
        setupCopy(copy);
        copy.setCAmplitude(FidesExpression.copy(cAmplitude));
        copy.setCScale(FidesExpression.copy(cScale));
        copy.setCGamma(FidesExpression.copy(cGamma));
        copy.setCHermiticity(FidesExpression.copy(cHermiticity));

        copy.setFormulaA(FidesExpression.copy(formulaA));
        copy.setFormulaB(FidesExpression.copy(formulaB));
        copy.setFormulaC(FidesExpression.copy(formulaC));
        copy.setFormulaD(FidesExpression.copy(formulaD));

        copy.setRh0(FidesExpression.copy(rh0));
        copy.setEa(FidesExpression.copy(ea));
        copy.setT0(FidesExpression.copy(t0));
        copy.setP(FidesExpression.copy(p));
        return copy;
    }

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    /**
     * Copies the twelve references from another LawPeck, leaving both laws pointing at the same
     * expression objects, and leaves base-class state alone. A null argument or a law of another
     * class fails the pattern match, so nothing changes.
     */
    @Override
    public void setup(Law law) {
        if (law instanceof LawPeck peck) {
            this.cAmplitude = peck.cAmplitude;
            this.cGamma = peck.cGamma;
            this.cScale = peck.cScale;
            this.cHermiticity = peck.cHermiticity;
            this.rh0 = peck.rh0;
            this.ea = peck.ea;
            this.t0 = peck.t0;
            this.p = peck.p;
            this.formulaA = peck.formulaA;
            this.formulaB = peck.formulaB;
            this.formulaC = peck.formulaC;
            this.formulaD = peck.formulaD;
        }
    }

    /**
     * Constants match the Java field names exactly and must be renamed together with them.
     */
    public static final class Fields {
        public static final String cAmplitude = "cAmplitude";
        public static final String cGamma = "cGamma";
        public static final String cHermiticity = "cHermiticity";
        public static final String cScale = "cScale";
        public static final String rh0 = "rh0";
        public static final String ea = "ea";
        public static final String t0 = "t0";
        public static final String p = "p";
        public static final String formulaA = "formulaA";
        public static final String formulaB = "formulaB";
        public static final String formulaC = "formulaC";
        public static final String formulaD = "formulaD";
    }

    /**
     * Getters hand back the stored expression reference, not a copy.
     */
    public FidesExpression getCAmplitude() {
        return cAmplitude;
    }

    public FidesExpression getCGamma() {
        return cGamma;
    }

    public FidesExpression getCHermiticity() {
        return cHermiticity;
    }

    public FidesExpression getCScale() {
        return cScale;
    }

    public FidesExpression getRh0() {
        return rh0;
    }

    public FidesExpression getEa() {
        return ea;
    }

    public FidesExpression getT0() {
        return t0;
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

    /**
     * Setters accept any value, including null, without validation.
     */
    public void setCAmplitude(final FidesExpression cAmplitude) {
        this.cAmplitude = cAmplitude;
    }

    public void setCGamma(final FidesExpression cGamma) {
        this.cGamma = cGamma;
    }

    public void setCHermiticity(final FidesExpression cHermiticity) {
        this.cHermiticity = cHermiticity;
    }

    public void setCScale(final FidesExpression cScale) {
        this.cScale = cScale;
    }

    public void setRh0(final FidesExpression rh0) {
        this.rh0 = rh0;
    }

    public void setEa(final FidesExpression ea) {
        this.ea = ea;
    }

    public void setT0(final FidesExpression t0) {
        this.t0 = t0;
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
}
