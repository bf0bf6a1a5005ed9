/*
 * Holds the Arrhenius variant of a law: twelve expression parameters kept as TEXT columns of the
 * shared law table, in rows whose discriminator is ARRHENIUS. A new instance starts with every
 * parameter at "1" except formulaD, which starts at "0". copy() builds a fresh instance, lets
 * Law.setupCopy fill the shared fields, then replaces each default with FidesExpression.copy of
 * this law's value, while setup assigns another Arrhenius law's expression references directly.
 */
package eu.renrero.fides.persistence.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import jakarta.persistence.Column;
import jakarta.persistence.DiscriminatorValue;
import jakarta.persistence.Entity;

/**
 * This class allows to define all elements of the law Arrhenius.
 *
 */

@Entity
@DiscriminatorValue(value = "ARRHENIUS")
public class LawArrhenius extends Law {
	/**
	 * Hides Law.ENTITY_KEY; a static field isn't dispatched, so getEntityKey is overridden below
	 * to return this one.
	 */
	public static final String ENTITY_KEY = "lawArrhenius";

	/**
	 * Unlike lambda0 these columns are nullable, because rows of the other law classes in the same
	 * table leave them empty.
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

	@Column(columnDefinition = "TEXT")
	private FidesExpression formulaH;


	public LawArrhenius() {
		super(LawClass.ARRHENIUS);

		setCAmplitude(FidesExpression.of("1"));
		setCGamma(FidesExpression.of("1"));
		setCScale(FidesExpression.of("1"));
		setEa(FidesExpression.of("1"));
		setFormulaA(FidesExpression.of("1"));
		setFormulaB(FidesExpression.of("1"));
		setFormulaC(FidesExpression.of("1"));
		setFormulaD(FidesExpression.of("0"));
		setFormulaE(FidesExpression.of("1"));
		setFormulaF(FidesExpression.of("1"));
		setFormulaG(FidesExpression.of("1"));
		setFormulaH(FidesExpression.of("1"));
	}

	@Override
	public LawArrhenius copy() {
		// The constructor's defaults are all overwritten below, so they only survive into the copy
		// for a field that has no copy line.
		final LawArrhenius copy = new LawArrhenius();

		// Fills the shared Law fields; the lines after it touch only the Arrhenius expressions, so
		// the two steps never set the same field.
		setupCopy(copy);

		copy.setCAmplitude(FidesExpression.copy(this.cAmplitude));
		copy.setCGamma(FidesExpression.copy(this.cGamma));
		copy.setCScale(FidesExpression.copy(this.cScale));
		copy.setEa(FidesExpression.copy(this.ea));
		copy.setFormulaA(FidesExpression.copy(this.formulaA));
		copy.setFormulaB(FidesExpression.copy(this.formulaB));
		copy.setFormulaC(FidesExpression.copy(this.formulaC));
		copy.setFormulaD(FidesExpression.copy(this.formulaD));
		copy.setFormulaE(FidesExpression.copy(this.formulaE));
		copy.setFormulaF(FidesExpression.copy(this.formulaF));
		copy.setFormulaG(FidesExpression.copy(this.formulaG));
		copy.setFormulaH(FidesExpression.copy(this.formulaH));

		return copy;
	}

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}

	@Override
	public void setup(final Law from) {
		// Does nothing when from is null or another law class, since instanceof is false for both;
		// base fields such as family and lawType are never taken from from.
		if (from instanceof LawArrhenius) {
			final LawArrhenius lawArrhenius = (LawArrhenius) from;
			// Assigns references, not copies, so after setup both laws hold the same
			// FidesExpression objects; copy() is the path that passes each one through
			// FidesExpression.copy.
			this.cAmplitude = lawArrhenius.cAmplitude;
			this.cGamma = lawArrhenius.cGamma;
			this.cScale = lawArrhenius.cScale;
			this.ea = lawArrhenius.ea;
			this.formulaA = lawArrhenius.formulaA;
			this.formulaB = lawArrhenius.formulaB;
			this.formulaC = lawArrhenius.formulaC;
			this.formulaD = lawArrhenius.formulaD;
			this.formulaE = lawArrhenius.formulaE;
			this.formulaF = lawArrhenius.formulaF;
			this.formulaG = lawArrhenius.formulaG;
			this.formulaH = lawArrhenius.formulaH;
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

	public FidesExpression getFormulaH() {
		return formulaH;
	}

	/**
	 * Setters store the given reference with no checks, null included; the constructor uses them
	 * to put its defaults in place.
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

	public void setFormulaH(final FidesExpression formulaH) {
		this.formulaH = formulaH;
	}

	/**
	 * This class allows the entity's property management in a static context.
	 *
	 */
	public static final class Fields {
		/**
		 * Each constant must equal the name of the field it stands for, so lookups by these
		 * strings find the matching property.
		 */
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
		public static final String formulaH = "formulaH";
	}

}
