/*
 * Describes one entry of a parameter's value list: a code, a numeric value and the code of the
 * parameter it belongs to. Its name and description texts are looked up from keys built from the
 * upper-cased code.
 */
package eu.renrero.fides.model.referential.param;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.model.FidesEntityDTO;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class FidesParamListItemDTO extends FidesEntityDTO {

    public static final String ENTITY_KEY = "fidesParamListItem";

    //===================== ATTRIBUTES ================================
    @NotBlank
    private String code;

    @NotNull
    private BigDecimal numValue;

    /**
     * Refers to the parameter by code as plain text rather than by object.
     */
    @NotNull
    private String paramCode;


    //===================== METHODS ================================
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    @JsonIgnore
    public String getDescription() {
        // When the "_DESC_KEY" lookup starts with "!!!", this falls back to getName instead of
        // null. So code "low" with no description text returns the lookup of "LOW_KEY".
        String msg = StdSpringUtil.getMessage(code.toUpperCase() + "_DESC_KEY");
        return msg.startsWith("!!!")?getName(): msg;
    }

    @JsonIgnore
    public String getName() {
        // Same code plus "_KEY" scheme as FidesParamDTO.getLabelKey, returned without the "!!!"
        // check.
        return StdSpringUtil.getMessage(code.toUpperCase() + "_KEY");
    }


    //===================== FIELDS ================================

    public static final class Fields {

        public static final String code = "code";

        public static final String numValue = "numValue";

        public static final String paramCode = "paramCode";

    }


    //===================== GETTERS/SETTERS ================================
    public String getCode() {
        return code;
    }

    public BigDecimal getNumValue() {
        return numValue;
    }

    public String getParamCode() {
        return paramCode;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setNumValue(final BigDecimal numValue) {
        this.numValue = numValue;
    }

    public void setParamCode(final String paramCode) {
        this.paramCode = paramCode;
    }
}
