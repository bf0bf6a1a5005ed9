/*
 * Persists one kind of law as an entity with fourteen parameters, cAmplitude, cGamma and formulaA
 * through formulaL, each a FidesExpression in its own TEXT column. The constructor gives all
 * fourteen the default expression "1" through the setters. copy builds a fresh instance, calls the
 * inherited setupCopy, then overwrites each default with FidesExpression.copy of this law's value,
 * while setup assigns the other law's references directly. getEntityKey and the nested Fields
 * constants give fixed string names for the entity and its properties.
 */
package eu.renrero.fides.persistence.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import jakarta.persistence.Column;
import jakarta.persistence.DiscriminatorValue;
import jakarta.persistence.Entity;

/**
 * Rows of this subtype carry the discriminator value ELECTRIC, which JPA reads to load them back
 * as this class; changing it would stop existing rows from mapping here.
 */
@Entity
@DiscriminatorValue("ELECTRIC")
public class LawElectrical extends Law {

  /**
   * Returned by getEntityKey as the fixed string name of this law type.
   */
  public static final String ENTITY_KEY = "lawElectrical";

  /**
   * Every parameter below uses columnDefinition to force a TEXT column, the same for all fourteen.
   */
  @Column(columnDefinition = "TEXT")
  private FidesExpression cAmplitude;

  @Column(columnDefinition = "TEXT")
  private FidesExpression cGamma;

  @Column(columnDefinition = "TEXT")
  private FidesExpression formulaA;

  @Column(columnDefinition = "TEXT")
  private FidesExpression formulaB;

  @Column(columnDefinition = "TEXT")
  private FidesExpression formulaC;

  @Column(columnDefinition = "TEXT")
  private FidesExpression formulaD;

  @Column(columnDefinition = "TEXT")
  private FidesExpression formulaE;

  @Column(columnDefinition = "TEXT")
  private FidesExpression formulaF;

  @Column(columnDefinition = "TEXT")
  private FidesExpression formulaG;

  @Column(columnDefinition = "TEXT")
  private FidesExpression formulaH;

  @Column(columnDefinition = "TEXT")
  private FidesExpression formulaI;

  @Column(columnDefinition = "TEXT")
  private FidesExpression formulaJ;

  @Column(columnDefinition = "TEXT")
  private FidesExpression formulaK;

  @Column(columnDefinition = "TEXT")
  private FidesExpression formulaL;

  /**
   * Constructor with no parameters.
   */
  public LawElectrical() {
    // The base constructor gets the LawClass constant matching this subtype.
    super(LawClass.ELECTRIC);

    // Unlike the other law entities, every default here is the same "1", so no parameter starts as
    // null or with a distinct value.
    setCAmplitude(FidesExpression.of("1"));
    setCGamma(FidesExpression.of("1"));
    setFormulaA(FidesExpression.of("1"));
    setFormulaB(FidesExpression.of("1"));
    setFormulaC(FidesExpression.of("1"));
    // formulaL is set between formulaC and formulaD here and in copy; the setters are independent,
    // so this order has no effect on the result.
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
  public LawElectrical copy() {
    // The fourteen defaults from the constructor are all replaced below, so the copy holds none of
    // them; a new field left out here would keep "1" in the copy rather than this law's value.
    LawElectrical copy = new LawElectrical();
    setupCopy(copy);
    copy.setCAmplitude(FidesExpression.copy(this.cAmplitude));
    copy.setCGamma(FidesExpression.copy(this.cGamma));
    copy.setFormulaA(FidesExpression.copy(this.formulaA));
    copy.setFormulaB(FidesExpression.copy(this.formulaB));
    copy.setFormulaC(FidesExpression.copy(this.formulaC));
    copy.setFormulaL(FidesExpression.copy(this.formulaL));
    copy.setFormulaD(FidesExpression.copy(this.formulaD));
    copy.setFormulaE(FidesExpression.copy(this.formulaE));
    copy.setFormulaF(FidesExpression.copy(this.formulaF));
    copy.setFormulaG(FidesExpression.copy(this.formulaG));
    copy.setFormulaH(FidesExpression.copy(this.formulaH));
    copy.setFormulaI(FidesExpression.copy(this.formulaI));
    copy.setFormulaJ(FidesExpression.copy(this.formulaJ));
    copy.setFormulaK(FidesExpression.copy(this.formulaK));

    return copy;
  }

  @Override
  public String getEntityKey() {
    return ENTITY_KEY;
  }

  @Override
  public void setup(Law law) {
    // A null argument or a law of another class fails the match and nothing changes, with no
    // error. For example, passing a LawEyring leaves all fourteen fields as they were. On a match
    // the fields take the same expression objects as the source, unlike copy(), so the two laws
    // share them afterwards; base-class state is not transferred.
    if (law instanceof LawElectrical lawElectrical) {
      this.cAmplitude = lawElectrical.cAmplitude;
      this.cGamma = lawElectrical.cGamma;
      this.formulaA = lawElectrical.formulaA;
      this.formulaB = lawElectrical.formulaB;
      this.formulaC = lawElectrical.formulaC;
      this.formulaD = lawElectrical.formulaD;
      this.formulaE = lawElectrical.formulaE;
      this.formulaF = lawElectrical.formulaF;
      this.formulaG = lawElectrical.formulaG;
      this.formulaH = lawElectrical.formulaH;
      this.formulaI = lawElectrical.formulaI;
      this.formulaJ = lawElectrical.formulaJ;
      this.formulaK = lawElectrical.formulaK;
      this.formulaL = lawElectrical.formulaL;
    }
  }

  /**
   * Getters return the stored reference itself, so a caller receives the object this law holds
   * rather than a copy.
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
   * Setters store the given reference as is, null included, with no check or copy.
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
   * Each constant equals the name of the field it matches, so it must be renamed along with that
   * field.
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
