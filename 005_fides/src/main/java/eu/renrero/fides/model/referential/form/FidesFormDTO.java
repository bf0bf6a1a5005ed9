/*
 * Describes a form as a code and a FidesExpression formula, with the code serving as the entity's
 * identifier.
 */
package eu.renrero.fides.model.referential.form;

import com.obtabex.spring.service.StdEntityDTO;

import eu.renrero.fides.item.FidesExpression;

import javax.validation.constraints.NotNull;

public class FidesFormDTO extends StdEntityDTO<String> {

    public static final String ENTITY_KEY = "fidesForm";

    //===================== ATTRIBUTES ================================
    @NotNull
    private String code;

    @NotNull
    private FidesExpression formula;

    //===================== METHODS ================================
    @Override
    public String getId() {
        // There is no separate id field: getId returns the code, so setCode also changes the
        // identifier, and a null code means a null id.
        return code;
    }

    public String getEntityKey() {
        return ENTITY_KEY;
    }


    //===================== FIELDS ================================
    public static final class Fields {
        /**
         * Constants equal to the property names, for naming properties as strings.
         */
        public static final String code = "code";

        public static final String formula = "formula";

    }

    //===================== GETTERS/SETTERS ================================

    public String getCode() {
        return code;
    }

    public FidesExpression getFormula() {
        return formula;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setFormula(final FidesExpression formula) {
        this.formula = formula;
    }

}
