/*
 * Holds the parameters of a law of class PECK as twelve FidesExpression fields, each required to
 * be non-null by validation. The constructor passes LawClass.PECK to LawDTO and gives every field
 * a default: t0 is 0 and all others are 1. copy() builds a fresh default instance and has
 * LawDTO.setupCopy transfer the base-class state. It then replaces all twelve fields with this
 * object's values. The nested Fields class lists the property names as strings.
 */
package eu.renrero.fides.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import javax.validation.constraints.NotNull;

public class LawPeckDTO extends LawDTO {

	public static final String ENTITY_KEY = "lawPeck";

	@NotNull
	private FidesExpression cAmplitude;
	@NotNull
	private FidesExpression cGamma;
	@NotNull
	private FidesExpression cScale;
	// Multiplier constant
	@NotNull
	private FidesExpression cHermiticity;
	// Constants relative to stress conditions
	@NotNull
	private FidesExpression rh0;
	@NotNull
	private FidesExpression ea;
	@NotNull
	private FidesExpression t0;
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

	public LawPeckDTO() {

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
	 * The copy and this instance share each FidesExpression object, and only the LawPeckDTO
	 * wrapper is new. Every field needs its own setter call here. A field left out would silently
	 * keep its constructor default in the copy.
	 */
	@Override
	public LawPeckDTO copy() {

		LawPeckDTO copy = new LawPeckDTO();

		// Handles only the LawDTO part of the state. The assignments that follow touch only the
		// fields declared in this class, so the two steps do not overlap.
		setupCopy(copy);

		copy.setCAmplitude(cAmplitude);
		copy.setCScale(cScale);
		copy.setCGamma(cGamma);
		copy.setCHermiticity(cHermiticity);

		// Failure mechanism (constants and formulas)

		copy.setFormulaA(formulaA);
		copy.setFormulaB(formulaB);
		copy.setFormulaC(formulaC);
		copy.setFormulaD(formulaD);
		copy.setRh0(rh0);
		copy.setEa(ea);
		copy.setT0(t0);
		copy.setP(p);

		return copy;
	}
	
	@Override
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

	public FidesExpression getCHermiticity() {
		return cHermiticity;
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

	public void setCAmplitude(FidesExpression cAmplitude) {
		this.cAmplitude = cAmplitude;
	}

	public void setCGamma(FidesExpression cGamma) {
		this.cGamma = cGamma;
	}

	public void setCScale(FidesExpression cScale) {
		this.cScale = cScale;
	}

	public void setCHermiticity(FidesExpression cHermiticity) {
		this.cHermiticity = cHermiticity;
	}

	public void setRh0(FidesExpression rh0) {
		this.rh0 = rh0;
	}

	public void setEa(FidesExpression ea) {
		this.ea = ea;
	}

	public void setT0(FidesExpression t0) {
		this.t0 = t0;
	}

	public void setP(FidesExpression p) {
		this.p = p;
	}

	public void setFormulaA(FidesExpression formulaA) {
		this.formulaA = formulaA;
	}

	public void setFormulaB(FidesExpression formulaB) {
		this.formulaB = formulaB;
	}

	public void setFormulaC(FidesExpression formulaC) {
		this.formulaC = formulaC;
	}

	public void setFormulaD(FidesExpression formulaD) {
		this.formulaD = formulaD;
	}

	/**
	 * The values mirror the private field names one to one, twelve in all, the same set that
	 * copy() transfers.
	 */
	public static final class Fields {
		public static final String cAmplitude = "cAmplitude";
		public static final String cGamma = "cGamma";
		public static final String cScale = "cScale";
		public static final String cHermiticity = "cHermiticity";
		public static final String rh0 = "rh0";
		public static final String ea = "ea";
		public static final String t0 = "t0";
		public static final String p = "p";
		public static final String formulaA = "formulaA";
		public static final String formulaB = "formulaB";
		public static final String formulaC = "formulaC";
		public static final String formulaD = "formulaD";
	}
}
