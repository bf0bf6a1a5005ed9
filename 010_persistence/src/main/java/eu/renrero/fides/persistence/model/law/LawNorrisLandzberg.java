/*
 * Holds the eleven parameters and three formulas of a Norris-Landzberg acceleration-factor law as
 * FidesExpression values in a JPA entity stored under discriminator value NORRIS_LANDZBERG. The
 * constructor fills every field with a default expression. copy builds a new law and replaces each
 * default with a FidesExpression.copy of this law's value. setup takes over another law's
 * expression objects directly. Fields names each persistent field as a string.
 */
package eu.renrero.fides.persistence.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import jakarta.persistence.Column;
import jakarta.persistence.DiscriminatorValue;
import jakarta.persistence.Entity;

/**
 * Law which implements Norris Landzberg model
 * of the calculation of acceleration factor of failure.
 * All parameters and formulas are stored as expressions.
 *
 * @see FidesExpression
 */
@Entity
@DiscriminatorValue("NORRIS_LANDZBERG")
public class LawNorrisLandzberg extends Law {

    /**
     * Returned by getEntityKey; it is a separate string from the discriminator value
     * NORRIS_LANDZBERG that is written to the database.
     */
    public static final String ENTITY_KEY = "lawNorrisLandzberg";

    /**
     * Each expression field is declared as a TEXT column rather than a length-limited string
     * column.
     */
    @Column(columnDefinition = "TEXT")
    private FidesExpression cAmplitude;

    @Column(columnDefinition = "TEXT")
    private FidesExpression cGamma;

    @Column(columnDefinition = "TEXT")
    private FidesExpression cMoulding;

    @Column(columnDefinition = "TEXT")
    private FidesExpression cScale;

    @Column(columnDefinition = "TEXT")
    private FidesExpression n0;

    @Column(columnDefinition = "TEXT")
    private FidesExpression theta0;

    @Column(columnDefinition = "TEXT")
    private FidesExpression deltaT0;

    @Column(columnDefinition = "TEXT")
    private FidesExpression ea;

    @Column(columnDefinition = "TEXT")
    private FidesExpression t0;

    @Column(columnDefinition = "TEXT")
    private FidesExpression m;

    @Column(columnDefinition = "TEXT")
    private FidesExpression p;

    @Column(columnDefinition = "TEXT")
    private FidesExpression formulaA;

    @Column(columnDefinition = "TEXT")
    private FidesExpression formulaB;

    @Column(columnDefinition = "TEXT")
    private FidesExpression formulaC;

    /**
     * Passes LawClass.NORRIS_LANDZBERG to the base class, then gives all fourteen fields a
     * default, so no field is null on a freshly built law. JPA providers also call this
     * no-argument constructor when loading a row, and the stored values then replace these
     * defaults.
     */
    public LawNorrisLandzberg() {
        super(LawClass.NORRIS_LANDZBERG);
        setCAmplitude(FidesExpression.of("1"));
        setCGamma(FidesExpression.of("1"));
        setCMoulding(FidesExpression.of("1"));

        setFormulaA(FidesExpression.of("1"));
        setFormulaB(FidesExpression.of("1"));
        setFormulaC(FidesExpression.of("1"));

        setN0(FidesExpression.of("1"));
        // Only theta0 (2), t0 (0) and deltaT0 (20) differ from the value "1" that every other
        // field starts with.
        setTheta0(FidesExpression.of("2"));
        setM(FidesExpression.of("1"));
        setP(FidesExpression.of("1"));
        setEa(FidesExpression.of("1"));
        setCScale(FidesExpression.of("1"));
        setT0(FidesExpression.of("0"));
        setDeltaT0(FidesExpression.of("20"));
    }

    /**
     * The new instance starts with the constructor defaults, and the base class's setupCopy runs
     * on it before any subclass field is set. The fourteen setter calls then overwrite every
     * default, so a field added without a line here would silently keep its default in the copy.
     */
    @Override
    public LawNorrisLandzberg copy() {
        LawNorrisLandzberg copy = new LawNorrisLandzberg();
        setupCopy(copy);
        copy.setCAmplitude(FidesExpression.copy(cAmplitude));
        copy.setCScale(FidesExpression.copy(cScale));
        copy.setCGamma(FidesExpression.copy(cGamma));
        copy.setCMoulding(FidesExpression.copy(cMoulding));

        copy.setFormulaA(FidesExpression.copy(formulaA));
        copy.setFormulaB(FidesExpression.copy(formulaB));
        copy.setFormulaC(FidesExpression.copy(formulaC));

        copy.setN0(FidesExpression.copy(n0));
        copy.setM(FidesExpression.copy(m));
        copy.setEa(FidesExpression.copy(ea));
        copy.setT0(FidesExpression.copy(t0));
        copy.setTheta0(FidesExpression.copy(theta0));
        copy.setDeltaT0(FidesExpression.copy(deltaT0));
        copy.setP(FidesExpression.copy(p));
        return copy;
    }

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    /**
     * Assigns all fourteen expression references from the other law's fields, so afterwards both
     * laws share the same objects. Base-class state is not touched. If the argument is null or any
     * other Law type, the pattern match fails and this law is left unchanged.
     */
    @Override
    public void setup(Law law) {
        if (law instanceof LawNorrisLandzberg norrisLandzberg) {
            this.cAmplitude = norrisLandzberg.cAmplitude;
            this.cGamma = norrisLandzberg.cGamma;
            this.cScale = norrisLandzberg.cScale;
            this.cMoulding = norrisLandzberg.cMoulding;
            this.n0 = norrisLandzberg.n0;
            this.theta0 = norrisLandzberg.theta0;
            this.deltaT0 = norrisLandzberg.deltaT0;
            this.ea = norrisLandzberg.ea;
            this.t0 = norrisLandzberg.t0;
            this.m = norrisLandzberg.m;
            this.p = norrisLandzberg.p;
            this.formulaA = norrisLandzberg.formulaA;
            this.formulaB = norrisLandzberg.formulaB;
            this.formulaC = norrisLandzberg.formulaC;
        }
    }

    /**
     * Each constant is spelled exactly like its Java field, so renaming a field requires renaming
     * the matching constant as well.
     */
    public static final class Fields {
        public static final String cAmplitude = "cAmplitude";
        public static final String cGamma = "cGamma";
        public static final String cMoulding = "cMoulding";
        public static final String cScale = "cScale";
        public static final String n0 = "n0";
        public static final String theta0 = "theta0";
        public static final String deltaT0 = "deltaT0";
        public static final String ea = "ea";
        public static final String t0 = "t0";
        public static final String m = "m";
        public static final String p = "p";
        public static final String formulaA = "formulaA";
        public static final String formulaB = "formulaB";
        public static final String formulaC = "formulaC";
    }

    /**
     * Getters return the stored reference itself rather than a FidesExpression.copy of it.
     */
    public FidesExpression getCAmplitude() {
        return cAmplitude;
    }

    public FidesExpression getCGamma() {
        return cGamma;
    }

    public FidesExpression getCMoulding() {
        return cMoulding;
    }

    public FidesExpression getCScale() {
        return cScale;
    }

    public FidesExpression getN0() {
        return n0;
    }

    public FidesExpression getTheta0() {
        return theta0;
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

    /**
     * Setters store the argument without checks, so null is accepted; the constructor and copy
     * assign every field through these setters.
     */
    public void setCAmplitude(final FidesExpression cAmplitude) {
        this.cAmplitude = cAmplitude;
    }

    public void setCGamma(final FidesExpression cGamma) {
        this.cGamma = cGamma;
    }

    public void setCMoulding(final FidesExpression cMoulding) {
        this.cMoulding = cMoulding;
    }

    public void setCScale(final FidesExpression cScale) {
        this.cScale = cScale;
    }

    public void setN0(final FidesExpression n0) {
        this.n0 = n0;
    }

    public void setTheta0(final FidesExpression theta0) {
        this.theta0 = theta0;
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
}
