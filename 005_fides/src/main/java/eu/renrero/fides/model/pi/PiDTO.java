/*
 * Holds one Pi entry: an expression value, a PiType, an optional form code, two flags and a list
 * of form responses. Static factories build the common presets by setting the type and, for some
 * types, a fixed or caller-supplied form code. The one preset given an expression instead marks
 * the entry as fixed. A copy constructor duplicates an entry with its own response list, and
 * toString renders the value for display, formatting it as a number when the expression parses as
 * one.
 */
package eu.renrero.fides.model.pi;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.FidesEntityDTO;
import eu.renrero.fides.model.referential.form.FidesResponseDTO;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

public class PiDTO extends FidesEntityDTO {

    private static final StdLogger logger = StdLogger.get(PiDTO.class);
    /**
     * Returned by getEntityKey as the key naming this entity type.
     */
    public static final String ENTITY_KEY = "pi";

    @NotNull
    private FidesExpression value;

    @NotNull
    private PiType type;

    private String formCode;

    @NotNull
    private Boolean isComputed = false;

    @NotNull
    private Boolean isFixed = false;

    /**
     * Marked transient, so Java serialization skips this list.
     */
    @NotNull
    private transient List<FidesResponseDTO> responses;


    public static PiDTO piApplication() {
        PiDTO pi = new PiDTO();
        pi.setType(PiType.PI_APPLI);
        pi.setFormCode("pi_appl");
        return pi;
    }

    public static PiDTO piProcess() {
        PiDTO pi = new PiDTO();
        pi.setType(PiType.PI_PROCESS);
        return pi;
    }

    public static PiDTO piProcessHMC() {
        PiDTO pi = new PiDTO();
        pi.setType(PiType.PI_PROCESS_HMC);
        pi.setFormCode("pi_proc_hmc");
        return pi;
    }

    public static PiDTO piLF() {
        PiDTO pi = new PiDTO();
        pi.setType(PiType.PI_LF);
        return pi;
    }

    public static PiDTO piRuggedising() {
        PiDTO pi = new PiDTO();
        pi.setType(PiType.PI_RUGGEDISING);
        pi.setFormCode("pi_rug");
        return pi;
    }

    public static PiDTO piPlacement(String piPlacementFormCode) {
        PiDTO pi = new PiDTO();
        pi.setType(PiType.PI_PLACEMENT);
        pi.setFormCode(piPlacementFormCode);
        return pi;
    }

    /**
     * Unlike the form-code overload, stores the given expression directly as the value and sets
     * isFixed to true, leaving formCode null.
     */
    public static PiDTO piPlacement(FidesExpression piPlacement) {
        PiDTO pi = new PiDTO();
        pi.setType(PiType.PI_PLACEMENT);
        pi.setValue(piPlacement);
        pi.setIsFixed(true);
        return pi;
    }

    public static PiDTO piPM(String piPMFormCode) {
        PiDTO pi = new PiDTO();
        pi.setType(PiType.PI_PM);
        pi.setFormCode(piPMFormCode);
        return pi;
    }

    /**
     * General form of the presets: both type and form code come from the caller, so piItem(code,
     * PiType.PI_PM) builds the same entry as piPM(code).
     */
    public static PiDTO piItem(String piItemFormCode, PiType piType) {
        PiDTO pi = new PiDTO();
        pi.setType(piType);
        pi.setFormCode(piItemFormCode);
        return pi;
    }


    public String getEntityKey() {
        return ENTITY_KEY;
    }


    /**
     * Copies the fields declared in this class. The response list is copied into a new ArrayList,
     * so adding or removing responses on the copy leaves the source's list alone, though the
     * response objects themselves are shared. A null list stays null.
     */
    public PiDTO(PiDTO otherPi) {
        this.value = otherPi.value;
        this.type = otherPi.type;
        this.formCode = otherPi.formCode;
        this.isComputed = otherPi.isComputed;
        this.isFixed = otherPi.isFixed;
        if (otherPi.responses != null) {
            this.responses = new ArrayList<>(otherPi.responses);
        }
    }

    @Override
    public String toString() {
        // A null value leaves the builder empty and yields an empty string.
        StringBuilder sb = new StringBuilder();
        if (this.getValue() != null) {
            String valueExpression = this.getValue().getExpression();
            try {
                // For example "2.5" parses and is printed through the default digit formatter,
                // while "a*b" fails and is appended unchanged. A null expression also throws here
                // and ends up appended as the text null.
                double doubleValue = Double.parseDouble(valueExpression);
                sb.append(StdSpringUtil.getDefaultDigitFormatter().formatValue(doubleValue));
            } catch (Exception ex) {
                logger.trace("Pi value expression cannot be converted to double : " + valueExpression);
                sb.append(valueExpression);
            }

        }
        return sb.toString();
    }


    //===================== FIELDS ================================

    public static final class Fields {

        /**
         * Constants equal to the property names, for code that must name a property as a string.
         */
        public static final String value = "value";

        public static final String type = "type";

        public static final String formCode = "formCode";

        public static final String isComputed = "isComputed";

        public static final String isFixed = "isFixed";

        public static final String responses = "responses";

    }

    //===================== GETTERS/SETTERS ================================

    public FidesExpression getValue() {
        return value;
    }

    public PiType getType() {
        return type;
    }

    public String getFormCode() {
        return formCode;
    }

    public Boolean getIsComputed() {
        return isComputed;
    }

    public Boolean getIsFixed() {
        return isFixed;
    }

    public List<FidesResponseDTO> getResponses() {
        return responses;
    }

    public void setValue(final FidesExpression value) {
        this.value = value;
    }

    public void setType(final PiType type) {
        this.type = type;
    }

    public void setFormCode(final String formCode) {
        this.formCode = formCode;
    }

    public void setIsComputed(final Boolean isComputed) {
        this.isComputed = isComputed;
    }

    public void setIsFixed(final Boolean isFixed) {
        this.isFixed = isFixed;
    }

    public void setResponses(final List<FidesResponseDTO> responses) {
        this.responses = responses;
    }

    public PiDTO() {
        super();
    }

}
