/*
 * Persists one kind of law as an entity with eleven parameters, each a FidesExpression stored in
 * its own TEXT column. The constructor sets default expressions through the setters, "1" for all
 * but formulaE. copy builds a fresh instance, calls the inherited setupCopy, then overwrites every
 * default with FidesExpression.copy of this law's value. setup assigns the other law's references
 * directly, and only when the argument is of this same class.
 */
package eu.renrero.fides.persistence.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import jakarta.persistence.Column;
import jakarta.persistence.DiscriminatorValue;
import jakarta.persistence.Entity;

/**
 * Rows of this subtype carry the discriminator value EYRING, which JPA reads to load them back as
 * this class; changing it would stop existing rows from mapping here.
 */
@Entity
@DiscriminatorValue("EYRING")
public class LawEyring extends Law {

  /**
   * Returned by getEntityKey as the fixed string name of this law type.
   */
  public static final String ENTITY_KEY = "lawEyring";

  /**
   * Every parameter below uses columnDefinition to force a TEXT column, the same for all eleven.
   */
  @Column(columnDefinition = "TEXT")
  private FidesExpression cAmplitude;

  @Column(columnDefinition = "TEXT")
  private FidesExpression cGamma;

  @Column(columnDefinition = "TEXT")
  private FidesExpression cScale;

  @Column(columnDefinition = "TEXT")
  private FidesExpression ea;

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


  /**
   * Constructor with no parameters.
   */
  public LawEyring() {
    // The base constructor gets the LawClass constant matching this subtype.
    super(LawClass.EYRING);

    setCAmplitude(FidesExpression.of("1"));
    setCGamma(FidesExpression.of("1"));
    setFormulaF(FidesExpression.of("1"));
    setFormulaG(FidesExpression.of("1"));
    setFormulaA(FidesExpression.of("1"));
    setFormulaB(FidesExpression.of("1"));
    setFormulaC(FidesExpression.of("1"));
    setEa(FidesExpression.of("1"));
    setCScale(FidesExpression.of("1"));
    setFormulaD(FidesExpression.of("1"));
    // formulaE is the only expression whose default is "0"; the other ten start as "1".
    setFormulaE(FidesExpression.of("0"));
  }

  @Override
  public LawEyring copy() {
    // All eleven defaults from the constructor are replaced below, in an order unlike the
    // constructor's; since each setter touches one field, the order does not matter, but a field
    // left out would keep its default in the copy.
    LawEyring copy = new LawEyring();
    setupCopy(copy);
    copy.setCAmplitude(FidesExpression.copy(this.cAmplitude));
    copy.setCGamma(FidesExpression.copy(this.cGamma));
    copy.setFormulaA(FidesExpression.copy(this.formulaA));
    copy.setFormulaB(FidesExpression.copy(this.formulaB));
    copy.setFormulaC(FidesExpression.copy(this.formulaC));
    copy.setFormulaD(FidesExpression.copy(this.formulaD));
    copy.setFormulaE(FidesExpression.copy(this.formulaE));
    copy.setFormulaF(FidesExpression.copy(this.formulaF));
    copy.setFormulaG(FidesExpression.copy(this.formulaG));
    copy.setCScale(FidesExpression.copy(this.cScale));
    copy.setEa(FidesExpression.copy(this.ea));

    return copy;
  }

  @Override
  public String getEntityKey() {
    return ENTITY_KEY;
  }

  @Override
  public void setup(Law law) {
    // A null argument or a law of another class fails the match and leaves this object unchanged
    // without error. On a match the fields take the same expression objects as the source rather
    // than copies, so both laws share them; base-class state is not transferred.
    if (law instanceof LawEyring lawEyring) {
      this.cAmplitude = lawEyring.cAmplitude;
      this.cGamma = lawEyring.cGamma;
      this.cScale = lawEyring.cScale;
      this.ea = lawEyring.ea;
      this.formulaA = lawEyring.formulaA;
      this.formulaB = lawEyring.formulaB;
      this.formulaC = lawEyring.formulaC;
      this.formulaD = lawEyring.formulaD;
      this.formulaE = lawEyring.formulaE;
      this.formulaF = lawEyring.formulaF;
      this.formulaG = lawEyring.formulaG;
    }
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

  /**
   * Setters store the given reference as is, null included, with no check or copy.
   */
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

  /**
   * Each constant equals the name of the field it matches, so it must be renamed along with that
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
  }
}
