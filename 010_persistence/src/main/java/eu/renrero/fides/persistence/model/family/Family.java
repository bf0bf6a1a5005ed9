/*
 * Abstract JPA base for families, mapped to the family table with JOINED inheritance: each
 * subclass keeps its own columns in its own table and shares the base row here. It holds the
 * expressions for sensibility, wear-out lambda, family lambda and placement, a required macro
 * family, three lazily loaded form references and an optional item type. Rows are in a read-write
 * second-level cache. Subclasses override getEntityKey with their own keys.
 */
package eu.renrero.fides.persistence.model.family;

import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.referential.form.FidesForm;

import jakarta.persistence.Cacheable;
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

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "family",
        indexes = @Index(columnList = "macroFamily"))
@Inheritance(strategy = InheritanceType.JOINED)
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public abstract class Family extends FidesEntity {

    public static final String ENTITY_KEY = "family";

    public String getEntityKey() {
        return ENTITY_KEY;
    }


    /**
     * NOT NULL column with no default, so every new family needs a value set before the row is
     * written.
     */
    @Column(nullable = false)
    private FidesExpression cSensibility;

    /**
     * New instances start with the expression "0" and an empty parameter list, so the required
     * column is filled even if no wear-out is ever set.
     */
    @Column(nullable = false)
    private FidesExpression lambdaWearout = FidesExpression.of("0", new FidesParamCode[]{});

    /**
     * Nullable, unlike cSensibility and lambdaWearout, so code reading it must handle null.
     */
    @Column
    private FidesExpression lambdaFamily;

    @Column(nullable = false)
    @Enumerated(EnumType.STRING)
    private MacroFamily macroFamily;

    /**
     * Persisted with default column settings even without an annotation, and nullable.
     */
    private FidesExpression piPlacement;

    /**
     * The three form references are lazy and optional, so each may be null and loads only when
     * read inside a persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private FidesForm piPlacementForm;

    @ManyToOne(fetch = FetchType.LAZY)
    private FidesForm piPMForm;

    @ManyToOne(fetch = FetchType.LAZY)
    private FidesForm piItemForm;

    /**
     * Stored by constant name and nullable.
     */
    @Enumerated(EnumType.STRING)
    private PiType piItemType;

    public FidesExpression getCSensibility() {
        return cSensibility;
    }

    public FidesExpression getLambdaWearout() {
        return lambdaWearout;
    }

    public FidesExpression getLambdaFamily() {
        return lambdaFamily;
    }

    public MacroFamily getMacroFamily() {
        return macroFamily;
    }

    public FidesExpression getPiPlacement() {
        return piPlacement;
    }

    public FidesForm getPiPlacementForm() {
        return piPlacementForm;
    }

    public FidesForm getPiPMForm() {
        return piPMForm;
    }

    public FidesForm getPiItemForm() {
        return piItemForm;
    }

    public PiType getPiItemType() {
        return piItemType;
    }

    public void setCSensibility(final FidesExpression cSensibility) {
        this.cSensibility = cSensibility;
    }

    public void setLambdaWearout(final FidesExpression lambdaWearout) {
        this.lambdaWearout = lambdaWearout;
    }

    public void setLambdaFamily(final FidesExpression lambdaFamily) {
        this.lambdaFamily = lambdaFamily;
    }

    public void setMacroFamily(final MacroFamily macroFamily) {
        this.macroFamily = macroFamily;
    }

    public void setPiPlacement(final FidesExpression piPlacement) {
        this.piPlacement = piPlacement;
    }

    public void setPiPlacementForm(final FidesForm piPlacementForm) {
        this.piPlacementForm = piPlacementForm;
    }

    public void setPiPMForm(final FidesForm piPMForm) {
        this.piPMForm = piPMForm;
    }

    public void setPiItemForm(final FidesForm piItemForm) {
        this.piItemForm = piItemForm;
    }

    public void setPiItemType(final PiType piItemType) {
        this.piItemType = piItemType;
    }

    /**
     * Property-name constants for the base fields, each equal to its field name.
     */
    public static final class Fields {

        public static final String cSensibility = "cSensibility";

        public static final String lambdaWearout = "lambdaWearout";

        public static final String lambdaFamily = "lambdaFamily";

        public static final String macroFamily = "macroFamily";

        public static final String piPlacement = "piPlacement";

        public static final String piPlacementForm = "piPlacementForm";

        public static final String piPMForm = "piPMForm";

        public static final String piItemForm = "piItemForm";

        public static final String piItemType = "piItemType";

    }

}
