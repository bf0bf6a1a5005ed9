/*
 * Describes one answer to a question: an index, a code, a numeric value and the question it
 * belongs to. Its label is looked up from its own code. Its description is looked up from a key
 * that combines the question's code with the response index.
 */
package eu.renrero.fides.model.referential.form;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.model.FidesEntityDTO;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class FidesResponseDTO extends FidesEntityDTO {

    public static final String ENTITY_KEY = "fidesResponse";


    //===================== ATTRIBUTES ================================
    @NotNull
    private String index;

    @NotBlank
    private String code;

    @NotNull
    private BigDecimal value;

    /**
     * Must be set before getDescription is called, since that method reads the question's code.
     */
    @NotNull
    private FidesQuestionDTO question;

    //===================== METHODS ================================
    public String getEntityKey() {
        return ENTITY_KEY;
    }


    @JsonIgnore
    public String getLabel() {
        // The key is the upper-cased response code plus "_LABEL_KEY", so "yes" gives
        // "YES_LABEL_KEY". The result is returned without the "!!!" check.
        return StdSpringUtil.getMessage(code.toUpperCase() + "_LABEL_KEY");
    }

    @JsonIgnore
    public String getDescription() {
        // Question code "q3" with index "2" builds "Q3_R2_DESC_KEY"; only the question code is
        // upper-cased. A result starting with "!!!" is returned as null.
        String msg = StdSpringUtil.getMessage(question.getCode().toUpperCase() + "_R" + index + "_DESC_KEY");
        return msg.startsWith("!!!")?null: msg;
    }


    //===================== FIELDS ================================

    public static final class Fields {

        public static final String index = "index";

        public static final String code = "code";

        public static final String value = "value";

        public static final String question = "question";

    }

    //===================== GETTERS/SETTERS ================================
    public String getIndex() {
        return index;
    }

    public String getCode() {
        return code;
    }

    public BigDecimal getValue() {
        return value;
    }

    public FidesQuestionDTO getQuestion() {
        return question;
    }

    public void setIndex(final String index) {
        this.index = index;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setValue(final BigDecimal value) {
        this.value = value;
    }

    public void setQuestion(final FidesQuestionDTO question) {
        this.question = question;
    }


}
