/*
 * Concrete Family subtype stored in family_custom, each row joined to its base row in family. It
 * adds a required owning Document, a name, a standard family code kept as a plain string, and
 * optional description and signature text. The copy constructor builds a new, unsaved entity from
 * another one: the references and strings are shared, while the four FidesExpression values go
 * through FidesExpression.copy. The no-argument constructor remains for JPA.
 */
package eu.renrero.fides.persistence.model.family;

import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.Document;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

@Entity
@Table(name = "family_custom",
        indexes = @Index(columnList = "name"))
public class CustomFamily extends Family {

    public static final String ENTITY_KEY = "familyCustom";

    /**
     * Overrides the base key, so custom families report familyCustom instead of family.
     */
    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }


    /**
     * Required and lazily loaded, so reading the document outside an open persistence context may
     * fail.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    private Document document;

    @Column(nullable = false)
    private String name;

    /**
     * A plain string column with no foreign key to StandardFamily, so the database does not check
     * that the code exists.
     */
    @Column(nullable = false)
    private String standardFamilyCode;

    @Column(columnDefinition = "TEXT")
    private String description;

    @Column(columnDefinition = "TEXT")
    private String signature;


    /**
     * The copy gets no id, so saving it inserts a new row. The Document, forms, macro family, item
     * type, name, code, description and signature are shared with the source. cSensibility,
     * piPlacement, lambdaWearout and lambdaFamily are passed through FidesExpression.copy. The
     * base field initializer for lambdaWearout runs first and is then overwritten with the
     * source's value.
     */
    public CustomFamily(CustomFamily other) {
        this.setDocument(other.getDocument());
        this.setName(other.getName());
        this.setStandardFamilyCode(other.getStandardFamilyCode());
        this.setDescription(other.getDescription());
        this.setCSensibility(FidesExpression.copy(other.getCSensibility()));
        this.setPiItemForm(other.getPiItemForm());
        this.setPiItemType(other.getPiItemType());
        this.setPiPMForm(other.getPiPMForm());
        this.setPiPlacement(FidesExpression.copy(other.getPiPlacement()));
        this.setPiPlacementForm(other.getPiPlacementForm());
        this.setMacroFamily(other.getMacroFamily());
        this.setLambdaWearout(FidesExpression.copy(other.getLambdaWearout()));
        this.setLambdaFamily(FidesExpression.copy(other.getLambdaFamily()));
        this.setSignature(other.getSignature());
    }

    public Document getDocument() {
        return document;
    }

    public String getName() {
        return name;
    }

    public String getStandardFamilyCode() {
        return standardFamilyCode;
    }

    public String getDescription() {
        return description;
    }

    public String getSignature() {
        return signature;
    }

    public void setDocument(final Document document) {
        this.document = document;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setStandardFamilyCode(final String standardFamilyCode) {
        this.standardFamilyCode = standardFamilyCode;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setSignature(final String signature) {
        this.signature = signature;
    }
    /**
     * No-argument constructor used by JPA to build instances when loading rows.
     */
    public CustomFamily(){}

    public static final class Fields {

        public static final String document = "document";

        public static final String name = "name";

        public static final String standardFamilyCode = "standardFamilyCode";

        public static final String description = "description";

        public static final String signature = "signature";

    }

}
