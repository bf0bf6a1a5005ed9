/*
 * Persists one kind of law as an entity whose eleven parameters are each held as a FidesExpression
 * in its own TEXT column. A new instance starts with default expressions set through the setters.
 * copy builds a fresh instance, calls the inherited setupCopy, then replaces every default with
 * FidesExpression.copy of this law's value. setup instead assigns the other law's expression
 * references directly, and only when the argument is of this same class.
 */
package eu.renrero.fides.persistence.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import jakarta.persistence.Column;
import jakarta.persistence.DiscriminatorValue;
import jakarta.persistence.Entity;

/**
 * Rows of this subtype carry the discriminator value COFFIN_MANSON, which JPA reads to load them
 * back as this class, so changing it would stop existing rows from mapping here.
 */
@Entity
@DiscriminatorValue("COFFIN_MANSON")
public class LawCoffinManson extends Law {

  /**
   * Returned by getEntityKey as the fixed string name of this law type.
   */
  public static final String ENTITY_KEY = "lawCoffinManson";

  /**
   * Each parameter below is stored in a column whose database type columnDefinition forces to
   * TEXT, the same for all eleven.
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
  private FidesExpression deltaT0;

  @Column(columnDefinition = "TEXT")
  private FidesExpression ea;

  @Column(columnDefinition = "TEXT")
  private FidesExpression t0;

  @Column(columnDefinition = "TEXT")
  private FidesExpression m;

  @Column(columnDefinition = "TEXT")
  private FidesExpression formulaA;

  @Column(columnDefinition = "TEXT")
  private FidesExpression formulaB;

  /**
   * Constructor with no parameters.
   */
  public LawCoffinManson() {
    // The base constructor gets the LawClass constant matching this subtype, alongside the
    // discriminator above.
    super(LawClass.COFFIN_MANSON);

    // Every expression gets a non-null default, so a new law returns no null from its getters
    // until a setter or setup stores one.
    setCAmplitude(FidesExpression.of("1"));
    setCGamma(FidesExpression.of("1"));
    setCMoulding(FidesExpression.of("1"));
    setFormulaA(FidesExpression.of("1"));
    setFormulaB(FidesExpression.of("1"));
    setN0(FidesExpression.of("1"));
    setM(FidesExpression.of("1"));
    setEa(FidesExpression.of("1"));
    setCScale(FidesExpression.of("1"));
    // t0 and deltaT0 are the only defaults that are not "1": they start as "0" and "20".
    setT0(FidesExpression.of("0"));
    setDeltaT0(FidesExpression.of("20"));
  }

  @Override
  public LawCoffinManson copy() {
    // The constructor's defaults are built and then all eleven are overwritten below; a new field
    // needs a line here too, or the copy keeps its default instead of this law's value.
    LawCoffinManson copy = new LawCoffinManson();
    setupCopy(copy);
    copy.setCAmplitude(FidesExpression.copy(this.cAmplitude));
    copy.setCGamma(FidesExpression.copy(this.cGamma));
    copy.setCMoulding(FidesExpression.copy(this.cMoulding));
    copy.setFormulaA(FidesExpression.copy(this.formulaA));
    copy.setFormulaB(FidesExpression.copy(this.formulaB));
    copy.setN0(FidesExpression.copy(this.n0));
    copy.setM(FidesExpression.copy(this.m));
    copy.setEa(FidesExpression.copy(this.ea));
    copy.setCScale(FidesExpression.copy(this.cScale));
    copy.setT0(FidesExpression.copy(this.t0));
    copy.setDeltaT0(FidesExpression.copy(this.deltaT0));

    return copy;
  }

  @Override
  public String getEntityKey() {
    return ENTITY_KEY;
  }

  @Override
  public void setup(Law law) {
    // A null argument or one of another law class fails the match and leaves this object untouched
    // without error. On a match the fields take the very same expression objects, not copies as in
    // copy(), so both laws then share them; no base-class state is transferred here.
    if (law instanceof LawCoffinManson lawCoffinManson) {
      this.cAmplitude = lawCoffinManson.cAmplitude;
      this.cGamma = lawCoffinManson.cGamma;
      this.cScale = lawCoffinManson.cScale;
      this.cMoulding = lawCoffinManson.cMoulding;
      this.n0 = lawCoffinManson.n0;
      this.deltaT0 = lawCoffinManson.deltaT0;
      this.ea = lawCoffinManson.ea;
      this.t0 = lawCoffinManson.t0;
      this.m = lawCoffinManson.m;
      this.formulaA = lawCoffinManson.formulaA;
      this.formulaB = lawCoffinManson.formulaB;
    }
  }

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

  /**
   * Setters store the given reference as is, with no null check or copy.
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
   * Each constant equals the name of the field it matches, so it must be renamed along with that
   * field.
   */
  public static final class Fields {

    public static final String cAmplitude = "cAmplitude";
    public static final String cGamma = "cGamma";
    public static final String cMoulding = "cMoulding";
    public static final String cScale = "cScale";
    public static final String n0 = "n0";
    public static final String deltaT0 = "deltaT0";
    public static final String ea = "ea";
    public static final String t0 = "t0";
    public static final String m = "m";
    public static final String formulaA = "formulaA";
    public static final String formulaB = "formulaB";
  }
}
