/*
 * Holds the parameters of a law of class NORRIS_LANDZBERG as fourteen FidesExpression fields, each
 * required to be non-null by validation. The constructor passes LawClass.NORRIS_LANDZBERG to
 * LawDTO and then gives every field a default expression, so a new instance already meets the
 * @NotNull checks. copy() starts from such a default instance and has LawDTO.setupCopy fill in the
 * base-class state. It then overwrites every field with this object's value. The nested Fields
 * class gives each property name as a string constant.
 */
package eu.renrero.fides.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import javax.validation.constraints.NotNull;

public class LawNorrisLandzbergDTO extends LawDTO {

	public static final String ENTITY_KEY = "lawNorrisLandzberg";

	@NotNull
	private FidesExpression cAmplitude;
	@NotNull
	private FidesExpression cGamma;
	@NotNull
	private FidesExpression cScale;
	// Multiplier constant
	@NotNull
	private FidesExpression cMoulding;
	@NotNull
	private FidesExpression n0; // Nb of temp cycle for CTE faliure under reference conditions
	@NotNull
	private FidesExpression theta0; // Dwell time of temperature while on
	// Constant relative to temerature raising speed
	@NotNull
	private FidesExpression deltaT0; // Equivalent temperature range with temperature raising speed of 1K/s
	// Constants relative to stress conditions
	@NotNull
	private FidesExpression ea;
	@NotNull
	private FidesExpression t0;
	@NotNull
	private FidesExpression m;
	@NotNull
	private FidesExpression p;
	@NotNull
	private FidesExpression formulaA;
	@NotNull
	private FidesExpression formulaB;
	@NotNull
	private FidesExpression formulaC;



	/**
	 * Defaults are theta0 = 2, deltaT0 = 20 and t0 = 0, and the other eleven fields are 1. Callers
	 * that need other values replace them through the setters afterwards.
	 */
	public LawNorrisLandzbergDTO() {

		// Java requires this call first, so every setter below runs on an already built LawDTO.
		super(LawClass.NORRIS_LANDZBERG);

		setCAmplitude(FidesExpression.of("1"));
		setCScale(FidesExpression.of("1"));
		setCGamma(FidesExpression.of("1"));
		setCMoulding(FidesExpression.of("1"));

		setFormulaA(FidesExpression.of("1"));
		setFormulaB(FidesExpression.of("1"));
		setFormulaC(FidesExpression.of("1"));

		setN0(FidesExpression.of("1"));
		setTheta0(FidesExpression.of("2"));
		setM(FidesExpression.of("1"));
		setP(FidesExpression.of("1"));
		setEa(FidesExpression.of("1"));
		setT0(FidesExpression.of("0"));
		setDeltaT0(FidesExpression.of("20"));
	}

	/**
	 * The result holds the same FidesExpression objects as this instance, and no expression is
	 * duplicated. A field added to this class needs a matching setter call here, or the copy keeps
	 * the constructor default instead of this object's value.
	 */
	@Override
	public LawNorrisLandzbergDTO copy() {
		
		LawNorrisLandzbergDTO copy = new LawNorrisLandzbergDTO();

		// Lets LawDTO fill in its own part of the copy. This method only handles the fourteen
		// fields this class declares.
		setupCopy(copy);

		copy.setCAmplitude(cAmplitude);
		copy.setCScale(cScale);
		copy.setCGamma(cGamma);
		copy.setCMoulding(cMoulding);
		copy.setFormulaA(formulaA);
		copy.setFormulaB(formulaB);
		copy.setFormulaC(formulaC);
		copy.setN0(n0);
		copy.setM(m);
		copy.setP(p);
		copy.setEa(ea);
		copy.setT0(t0);
		copy.setTheta0(theta0);
		copy.setDeltaT0(deltaT0);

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

	public FidesExpression getCMoulding() {
		return cMoulding;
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

	public void setCAmplitude(FidesExpression cAmplitude) {
		this.cAmplitude = cAmplitude;
	}

	public void setCGamma(FidesExpression cGamma) {
		this.cGamma = cGamma;
	}

	public void setCScale(FidesExpression cScale) {
		this.cScale = cScale;
	}

	public void setCMoulding(FidesExpression cMoulding) {
		this.cMoulding = cMoulding;
	}

	public void setN0(FidesExpression n0) {
		this.n0 = n0;
	}

	public void setTheta0(FidesExpression theta0) {
		this.theta0 = theta0;
	}

	public void setDeltaT0(FidesExpression deltaT0) {
		this.deltaT0 = deltaT0;
	}

	public void setEa(FidesExpression ea) {
		this.ea = ea;
	}

	public void setT0(FidesExpression t0) {
		this.t0 = t0;
	}

	public void setM(FidesExpression m) {
		this.m = m;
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

	/**
	 * Each constant's value is the exact name of the matching private field, so these strings hold
	 * only while the field names stay unchanged. Renaming a field means editing its constant too.
	 */
	public static final class Fields {
		public static final String cAmplitude = "cAmplitude";
		public static final String cGamma = "cGamma";
		public static final String cScale = "cScale";
		public static final String cMoulding = "cMoulding";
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
}
