/*
 * Describes a form question by index, code, weight and the code of its form, and derives its
 * display texts from message keys built from the upper-cased code. The title is returned as looked
 * up, while description and info return null when the lookup result starts with "!!!".
 */
package eu.renrero.fides.model.referential.form;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.model.FidesEntityDTO;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class FidesQuestionDTO extends FidesEntityDTO {

    public static final String ENTITY_KEY = "fidesQuestion";

    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String INFO = "info";

    //===================== ATTRIBUTES ================================
    @NotBlank
    private String index;

    @NotBlank
    private String code;

    @NotNull
    private BigDecimal weight;

    @NotNull
    private String formCode;

    //===================== METHODS ================================
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    @JsonIgnore
    public String getTitle() {
        return StdSpringUtil.getMessage(code.toUpperCase() + "_TITLE_KEY");
    }

    @JsonIgnore
    public String getDescription() {
        String msg = StdSpringUtil.getMessage(code.toUpperCase() + "_DESC_KEY");
        // A result beginning with "!!!" is treated as having no description and becomes null;
        // getInfo below applies the same rule to the "_INFO_KEY" lookup.
        return msg.startsWith("!!!")?null: msg;
    }

    @JsonIgnore
    public String getInfo() {
        String msg = StdSpringUtil.getMessage(code.toUpperCase() + "_INFO_KEY");
        return msg.startsWith("!!!")?null: msg;
    }


    //===================== FIELDS ================================

    public static final class Fields {

        public static final String index = "index";

        public static final String code = "code";

        public static final String weight = "weight";

        public static final String formCode = "formCode";

    }

    //===================== GETTERS/SETTERS ================================
    public String getIndex() {
        return index;
    }

    public String getCode() {
        return code;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public String getFormCode() {
        return formCode;
    }

    public void setIndex(final String index) {
        this.index = index;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setWeight(final BigDecimal weight) {
        this.weight = weight;
    }

    public void setFormCode(final String formCode) {
        this.formCode = formCode;
    }
}
