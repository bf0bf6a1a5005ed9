/*
 * Describes a parameter by code, type, optional unit and value type. The code serves both as the
 * identifier and as the base of the parameter's message key.
 */
package eu.renrero.fides.model.referential.param;

import com.obtabex.spring.service.StdEntityDTO;

import eu.renrero.fides.constants.FidesParamType;
import eu.renrero.fides.constants.FidesParamValueType;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class FidesParamDTO extends StdEntityDTO<String> {

    public static final String ENTITY_KEY = "fidesParam";

    //===================== ATTRIBUTES ================================
    @NotBlank
    private String code;

    @NotNull
    private FidesParamType type;

    /**
     * Only field without a validation constraint, so a parameter may have no unit.
     */
    private String unit;

    @NotNull
    private FidesParamValueType valueType;


    //===================== METHODS ================================
    @Override
    public String getId() {
        // The code doubles as the identifier, so changing the code changes the id.
        return code;
    }

    public String getEntityKey() {
        return ENTITY_KEY;
    }

    public String getLabelKey() {
        // Builds the message key but does not resolve it: code "temp" gives "TEMP_KEY". A null
        // code throws NullPointerException. Not marked @JsonIgnore, unlike the looked-up texts of
        // the other DTOs.
        return code.toUpperCase() + "_KEY";
    }


    //===================== FIELDS ================================

    public static final class Fields {

        public static final String code = "code";

        public static final String type = "type";

        public static final String unit = "unit";

        public static final String valueType = "valueType";

    }

    //===================== GETTERS/SETTERS ================================

    public String getCode() {
        return code;
    }

    public FidesParamType getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public FidesParamValueType getValueType() {
        return valueType;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setType(final FidesParamType type) {
        this.type = type;
    }

    public void setUnit(final String unit) {
        this.unit = unit;
    }

    public void setValueType(final FidesParamValueType valueType) {
        this.valueType = valueType;
    }

}
