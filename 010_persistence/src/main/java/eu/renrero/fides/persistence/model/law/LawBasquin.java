/*
 * Holds the Basquin variant of a law: ten expression parameters, grms0 and p among them, kept as
 * TEXT columns of the shared law table in rows discriminated as BASQUIN. Every parameter starts at
 * "1". copy() creates a new instance, lets Law.setupCopy fill the shared fields, then overwrites
 * each parameter with FidesExpression.copy of this law's value; setup instead takes another
 * Basquin law's references.
 */
package eu.renrero.fides.persistence.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import jakarta.persistence.Column;
import jakarta.persistence.DiscriminatorValue;
import jakarta.persistence.Entity;

/**
 * This class allows to define all elements of the law Basquin.
 *
 */

@Entity
@DiscriminatorValue(value = "BASQUIN")
public class LawBasquin extends Law {
	/**
	 * Static, so not inherited polymorphically; the getEntityKey override is what makes a Basquin
	 * law report "lawBasquin".
	 */
	public static final String ENTITY_KEY = "lawBasquin";

	/**
	 * Nullable, as rows of the other law classes in the single table carry no Basquin values.
	 */
	@Column(columnDefinition = "TEXT")
	private FidesExpression cAmplitude;

	@Column(columnDefinition = "TEXT")
	private FidesExpression cGamma;

	@Column(columnDefinition = "TEXT")
	private FidesExpression grms0;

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

	@Column(columnDefinition = "TEXT")
	private FidesExpression formulaE;

	@Column(columnDefinition = "TEXT")
	private FidesExpression formulaF;


	/**
	 * The LawClass given here is stored as BASQUIN, which must equal the DiscriminatorValue above
	 * for the row to load back as this class.
	 */
	public LawBasquin() {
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
	public LawBasquin copy() {
		// Starts from the constructor defaults; each of the ten parameters is then replaced, so a
		// parameter added to this class needs its own copy line or the copy keeps "1".
		final LawBasquin copy = new LawBasquin();

		setupCopy(copy);

		copy.setCAmplitude(FidesExpression.copy(this.cAmplitude));
		copy.setCGamma(FidesExpression.copy(this.cGamma));
		copy.setFormulaA(FidesExpression.copy(this.formulaA));
		copy.setFormulaB(FidesExpression.copy(this.formulaB));
		copy.setFormulaC(FidesExpression.copy(this.formulaC));
		copy.setFormulaD(FidesExpression.copy(this.formulaD));
		copy.setFormulaE(FidesExpression.copy(this.formulaE));
		copy.setFormulaF(FidesExpression.copy(this.formulaF));
		// grms0 and p are copied after the formulas; order doesn't matter, since each line sets a
		// separate field.
		copy.setGrms0(FidesExpression.copy(this.grms0));
		copy.setP(FidesExpression.copy(this.p));

		return copy;
	}

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}

	@Override
	public void setup(final Law from) {
		// A null or non-Basquin argument fails the instanceof test and leaves this law unchanged;
		// base fields are never copied here.
		if (from instanceof LawBasquin) {
			final LawBasquin lawBasquin = (LawBasquin) from;
			// Plain reference assignment: both laws then share each FidesExpression instance,
			// unlike copy(), which passes each through FidesExpression.copy.
			this.cAmplitude = lawBasquin.cAmplitude;
			this.cGamma = lawBasquin.cGamma;
			this.grms0 = lawBasquin.grms0;
			this.p = lawBasquin.p;
			this.formulaA = lawBasquin.formulaA;
			this.formulaB = lawBasquin.formulaB;
			this.formulaC = lawBasquin.formulaC;
			this.formulaD = lawBasquin.formulaD;
			this.formulaE = lawBasquin.formulaE;
			this.formulaF = lawBasquin.formulaF;
		}
	}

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

	/**
	 * Used by the constructor, copy() and outside callers alike; it stores the given reference
	 * without checks.
	 */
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
	 * This class allows the entity's property management in a static context.
	 *
	 */
	public static final class Fields {
		/**
		 * Each constant must equal the name of the field it stands for.
		 */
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
