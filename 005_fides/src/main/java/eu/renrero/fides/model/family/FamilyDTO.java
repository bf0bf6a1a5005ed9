/*
 * Abstract base shared by custom and standard families. It holds the sensibility, wearout and
 * family lambda expressions, the macro family, the placement expression, the form codes and the
 * item type, and leaves name, description and the HTML label to the subclass. Jackson reads the
 * "@type" property to pick the concrete class, "Custom" for CustomFamilyDTO and "Standard" for
 * StandardFamilyDTO. It also skips unknown properties, so extra JSON keys do not fail
 * deserialization. Getters and setters only read and assign, and lambdaWearout is the only field
 * with a default.
 */
package eu.renrero.fides.model.family;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.FidesEntityDTO;

import javax.validation.constraints.NotNull;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({ @JsonSubTypes.Type(value = CustomFamilyDTO.class, name = "Custom"), @JsonSubTypes.Type(value = StandardFamilyDTO.class, name = "Standard") })
public abstract class FamilyDTO extends FidesEntityDTO {

    public abstract String getName();

    public abstract String getDescription();

    // Marked @JsonIgnore so that the HTML label is not written as a JSON property.
    @JsonIgnore
    public abstract String toHtml();

    // cSensibility and macroFamily have no default, so a new instance fails @NotNull validation
    // until both are set.
    @NotNull
    private FidesExpression cSensibility;
    // Starts as the expression "0" so it satisfies @NotNull from creation. Calling the setter with
    // null, or copying from an instance that holds null, clears it.
    @NotNull
    private FidesExpression lambdaWearout = FidesExpression.of("0");
    // lambdaFamily, piPlacement, the three form codes and piItemType have no constraint and may
    // stay null.
    private FidesExpression lambdaFamily;
    @NotNull
    private MacroFamily macroFamily;
    private FidesExpression piPlacement;
    private String piPlacementFormCode;
    private String piPMFormCode;
    private String piItemFormCode;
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

    public String getPiPlacementFormCode() {
        return piPlacementFormCode;
    }

    public String getPiPMFormCode() {
        return piPMFormCode;
    }

    public String getPiItemFormCode() {
        return piItemFormCode;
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

    public void setPiPlacementFormCode(final String piPlacementFormCode) {
        this.piPlacementFormCode = piPlacementFormCode;
    }

    public void setPiPMFormCode(final String piPMFormCode) {
        this.piPMFormCode = piPMFormCode;
    }

    public void setPiItemFormCode(final String piItemFormCode) {
        this.piItemFormCode = piItemFormCode;
    }

    public void setPiItemType(final PiType piItemType) {
        this.piItemType = piItemType;
    }

    // Property names as constants, each equal to its field name. Subclasses declare their own
    // Fields class, which hides this one, so these constants must be reached as FamilyDTO.Fields.
    public static final class Fields {

        public static final String cSensibility = "cSensibility";
        public static final String lambdaWearout = "lambdaWearout";
        public static final String lambdaFamily = "lambdaFamily";
        public static final String macroFamily = "macroFamily";
        public static final String piPlacement = "piPlacement";
        public static final String piPlacementFormCode = "piPlacementFormCode";
        public static final String piPMFormCode = "piPMFormCode";
        public static final String piItemFormCode = "piItemFormCode";
        public static final String piItemType = "piItemType";
    }
}
