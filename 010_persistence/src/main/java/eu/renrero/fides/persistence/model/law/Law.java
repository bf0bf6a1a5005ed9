/*
 * Maps all law kinds onto one law table with single-table inheritance, where the law_class column
 * decides which subclass a row is loaded as. Each subclass passes its LawClass to the protected
 * constructor and implements copy() by creating a fresh instance, filling the shared fields
 * through setupCopy, then copying its own expressions.
 */
package eu.renrero.fides.persistence.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.family.Family;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.DiscriminatorFormula;

/**
 * This class allows to define the general elements of an entity Law.
 *
 */

@Entity
@Table(name = "law",
		indexes = {
				@Index(columnList = Law.Fields.lawType),
				@Index(columnList = Law.Fields.lawClass),
				@Index(columnList = Law.Fields.isCustom)
		})
@Inheritance(
		strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorFormula("law_class")
public abstract class Law extends FidesEntity {
	public static final String ENTITY_KEY = "law";

	@ManyToOne(fetch = FetchType.EAGER, optional = false)
	private Family family;

	private String lawNameKey;

	@Column(nullable = false)
	@Enumerated(value = EnumType.STRING)
	private LawType lawType;

	// Stored as the constant's name, the same string each subclass gives in its
	// DiscriminatorValue, so the constant passed to the constructor and that value must stay in
	// step.
	@Column(nullable = false)
	@Enumerated(value = EnumType.STRING)
	private LawClass lawClass;

	// Like lawType, never set by the constructor, so both must be assigned before persisting into
	// their NOT NULL columns.
	@Column(nullable = false)
	private Boolean isCustom;

	// Starts as the expression "0" from the constructor, so a new law already satisfies this NOT
	// NULL column.
	@Column(columnDefinition = "TEXT", nullable = false)
	private FidesExpression lambda0;


	// Only subclasses call this, each with its own LawClass, so lawClass is fixed when the object
	// is created.
	protected Law(final LawClass lawClass) {
		this.lawClass = lawClass;
		this.lambda0 = FidesExpression.of("0");
	}

	public abstract Law copy();

	// Fills a fresh copy's shared fields: lambda0 goes through FidesExpression.copy, while family,
	// the two enums, the flag and the name key are assigned directly, so both laws reference the
	// same Family.
	protected void setupCopy(final Law toSetup) {
		toSetup.setIsCustom(this.getIsCustom());
		toSetup.setLambda0(FidesExpression.copy(this.getLambda0()));

		toSetup.setFamily(getFamily());
		toSetup.setLawClass(getLawClass());
		toSetup.setLawNameKey(getLawNameKey());
		toSetup.setLawType(getLawType());
	}

	// Hook for taking another law's subclass expressions; the implementations in LawArrhenius,
	// LawBasquin and LawChemical ignore a from of another class and never touch these base fields.
	public abstract void setup(final Law from);

	public String getEntityKey() {
		return ENTITY_KEY;
	}

	public Family getFamily() {
		return family;
	}

	public String getLawNameKey() {
		return lawNameKey;
	}

	public LawType getLawType() {
		return lawType;
	}

	public LawClass getLawClass() {
		return lawClass;
	}

	public Boolean getIsCustom() {
		return isCustom;
	}

	public FidesExpression getLambda0() {
		return lambda0;
	}

	public void setFamily(final Family family) {
		this.family = family;
	}

	public void setLawNameKey(final String lawNameKey) {
		this.lawNameKey = lawNameKey;
	}

	public void setLawType(final LawType lawType) {
		this.lawType = lawType;
	}

	public void setLawClass(final LawClass lawClass) {
		this.lawClass = lawClass;
	}

	public void setIsCustom(final Boolean isCustom) {
		this.isCustom = isCustom;
	}

	public void setLambda0(final FidesExpression lambda0) {
		this.lambda0 = lambda0;
	}

	/**
	 * This class allows the entity's property management in a static context.
	 *
	 */
	public static final class Fields {
		/**
		 * Each string must match its field name, and the table's indexes take lawType, lawClass
		 * and isCustom from here.
		 */
		public static final String family = "family";
		public static final String lawNameKey = "lawNameKey";
		public static final String lawType = "lawType";
		public static final String lawClass = "lawClass";
		public static final String isCustom = "isCustom";
		public static final String lambda0 = "lambda0";
	}

}
