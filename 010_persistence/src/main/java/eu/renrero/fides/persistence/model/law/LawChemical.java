/*
 * Holds the chemical variant of a law: seven expression parameters, four of them with a pi prefix,
 * kept as TEXT columns of the shared law table in rows discriminated as CHEMISTRY. All seven
 * default to "1". As with the other law kinds, copy() duplicates each parameter through
 * FidesExpression.copy after Law.setupCopy, while setup shares another chemical law's references.
 */
package eu.renrero.fides.persistence.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import jakarta.persistence.Column;
import jakarta.persistence.DiscriminatorValue;
import jakarta.persistence.Entity;

/**
 * This class allows to define all elements of the law Chemical.
 *
 */

@Entity
@DiscriminatorValue(value = "CHEMISTRY")
public class LawChemical extends Law {
	/**
	 * Returned by the overridden getEntityKey in place of Law.ENTITY_KEY.
	 */
	public static final String ENTITY_KEY = "lawChemical";

	/**
	 * Nullable column, since rows of the other law classes in the same table leave it empty.
	 */
	@Column(columnDefinition = "TEXT")
	private FidesExpression cAmplitude;

	@Column(columnDefinition = "TEXT")
	private FidesExpression cGamma;

	@Column(columnDefinition = "TEXT")
	private FidesExpression piSaline;

	@Column(columnDefinition = "TEXT")
	private FidesExpression piEnv;

	@Column(columnDefinition = "TEXT")
	private FidesExpression piZone;

	@Column(columnDefinition = "TEXT")
	private FidesExpression piProtection;

	@Column(columnDefinition = "TEXT")
	private FidesExpression formulaA;


	public LawChemical() {
		// The class name and CHEMISTRY differ in wording, but what must line up is the stored name
		// of LawClass.CHEMISTRY and the DiscriminatorValue "CHEMISTRY" above.
		super(LawClass.CHEMISTRY);

		setCAmplitude(FidesExpression.of("1"));
		setCGamma(FidesExpression.of("1"));
		setFormulaA(FidesExpression.of("1"));
		setPiSaline(FidesExpression.of("1"));
		setPiEnv(FidesExpression.of("1"));
		setPiZone(FidesExpression.of("1"));
		setPiProtection(FidesExpression.of("1"));
	}

	@Override
	public LawChemical copy() {
		// All seven parameters are overwritten below, so the defaults set by this constructor
		// don't survive into the copy.
		final LawChemical copy = new LawChemical();

		setupCopy(copy);

		copy.setCAmplitude(FidesExpression.copy(this.cAmplitude));
		copy.setCGamma(FidesExpression.copy(this.cGamma));
		copy.setFormulaA(FidesExpression.copy(this.formulaA));
		copy.setPiSaline(FidesExpression.copy(this.piSaline));
		copy.setPiEnv(FidesExpression.copy(this.piEnv));
		// The pi lines run in a different order from the field declarations; each sets its own
		// field, so the order has no effect.
		copy.setPiProtection(FidesExpression.copy(this.piProtection));
		copy.setPiZone(FidesExpression.copy(this.piZone));

		return copy;
	}

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}

	@Override
	public void setup(final Law from) {
		// Only another LawChemical is taken; anything else, null included, leaves this law as it
		// was, and the shared Law fields are not touched.
		if (from instanceof LawChemical) {
			final LawChemical lawChemical = (LawChemical) from;
			// References are assigned, so afterwards both laws point at the same expression
			// objects.
			this.cAmplitude = lawChemical.cAmplitude;
			this.cGamma = lawChemical.cGamma;
			this.piSaline = lawChemical.piSaline;
			this.piEnv = lawChemical.piEnv;
			this.piZone = lawChemical.piZone;
			this.piProtection = lawChemical.piProtection;
			this.formulaA = lawChemical.formulaA;
		}
	}

	public FidesExpression getCAmplitude() {
		return cAmplitude;
	}

	public FidesExpression getCGamma() {
		return cGamma;
	}

	public FidesExpression getPiSaline() {
		return piSaline;
	}

	public FidesExpression getPiEnv() {
		return piEnv;
	}

	public FidesExpression getPiZone() {
		return piZone;
	}

	public FidesExpression getPiProtection() {
		return piProtection;
	}

	public FidesExpression getFormulaA() {
		return formulaA;
	}

	public void setCAmplitude(final FidesExpression cAmplitude) {
		this.cAmplitude = cAmplitude;
	}

	public void setCGamma(final FidesExpression cGamma) {
		this.cGamma = cGamma;
	}

	public void setPiSaline(final FidesExpression piSaline) {
		this.piSaline = piSaline;
	}

	public void setPiEnv(final FidesExpression piEnv) {
		this.piEnv = piEnv;
	}

	public void setPiZone(final FidesExpression piZone) {
		this.piZone = piZone;
	}

	public void setPiProtection(final FidesExpression piProtection) {
		this.piProtection = piProtection;
	}

	public void setFormulaA(final FidesExpression formulaA) {
		this.formulaA = formulaA;
	}


	/**
	 * This class allows the entity's property management in a static context.
	 *
	 */
	public static final class Fields {
		/**
		 * Each string must equal the name of the field it represents.
		 */
		public static final String cAmplitude = "cAmplitude";
		public static final String cGamma = "cGamma";
		public static final String piSaline = "piSaline";
		public static final String piEnv = "piEnv";
		public static final String piZone = "piZone";
		public static final String piProtection = "piProtection";
		public static final String formulaA = "formulaA";
	}

}
