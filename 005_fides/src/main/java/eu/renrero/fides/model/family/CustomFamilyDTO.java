/*
 * Models a user-defined family that holds its own document id, name, description and signature and
 * points at a standard family through standardFamilyCode, on top of the expression and code fields
 * inherited from FamilyDTO. Both text labels append that code, uppercased, after "[>", so
 * standardFamilyCode must be set before either label is built. The copy constructor fills a new
 * instance from an existing one: it assigns this class's private fields directly and sets the
 * inherited ones through FamilyDTO's setters.
 */
package eu.renrero.fides.model.family;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class CustomFamilyDTO extends FamilyDTO {

    public static final String ENTITY_KEY = "familyCustom";

    public String getEntityKey() {
        return ENTITY_KEY;
    }

    /**
     * For name "Pump" and code "ab1" this returns "Pump [>AB1]". A null standardFamilyCode makes
     * toUpperCase throw NullPointerException, which happens on an instance built by the
     * no-argument constructor before setStandardFamilyCode is called.
     */
    @Override
    public String toString() {
        return getName() + " [>" + standardFamilyCode.toUpperCase() + "]";
    }

    /**
     * Gives the same label as toString, wrapped in HTML with the bracketed code in a gray span,
     * e.g. "<html>Pump <span style='color:gray'>[>AB1]</span></html>".
     */
    @Override
    public String toHtml() {
        return "<html>" + getName() + " <span style='color:gray'>[>" + standardFamilyCode.toUpperCase() + "]</span></html>";
    }

    /**
     * FamilyDTO's setters only assign, so the copy shares the source's FidesExpression and
     * MacroFamily objects rather than holding its own, and it takes the same documentId. The
     * source's lambdaWearout replaces the "0" default, even when it is null.
     */
    public CustomFamilyDTO(final CustomFamilyDTO toCopy) {
        super();
        documentId = toCopy.getDocumentId();
        name = toCopy.getName();
        standardFamilyCode = toCopy.getStandardFamilyCode();
        description = toCopy.getDescription();
        this.setCSensibility(toCopy.getCSensibility());
        this.setPiItemFormCode(toCopy.getPiItemFormCode());
        this.setPiPMFormCode(toCopy.getPiPMFormCode());
        this.setPiPlacement(toCopy.getPiPlacement());
        this.setPiPlacementFormCode(toCopy.getPiPlacementFormCode());
        this.setMacroFamily(toCopy.getMacroFamily());
        this.setLambdaWearout(toCopy.getLambdaWearout());
        this.setLambdaFamily(toCopy.getLambdaFamily());
        this.setPiItemType(toCopy.getPiItemType());
        this.setAdditionalFields(toCopy.getAdditionalFields());
        this.setSignature(toCopy.getSignature());
    }

    /**
     * Bean validation passes only when documentId is non-null and name and standardFamilyCode are
     * non-blank; description and signature are optional.
     */
    @NotNull
    private Long documentId;
    @NotBlank
    private String name;
    @NotBlank
    private String standardFamilyCode;
    private String description;
    private String signature;

    public Long getDocumentId() {
        return documentId;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getStandardFamilyCode() {
        return standardFamilyCode;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getSignature() {
        return signature;
    }

    public void setDocumentId(final Long documentId) {
        this.documentId = documentId;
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

    public CustomFamilyDTO() {
        super();
    }

    public static final class Fields {

        public static final String documentId = "documentId";
        public static final String name = "name";
        public static final String standardFamilyCode = "standardFamilyCode";
        public static final String description = "description";
        public static final String signature = "signature";
    }
}
