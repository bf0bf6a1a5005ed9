/*
 * Looks up FIDES forms and their questions and responses by form code, or forms by code prefix, by
 * calling the FidesFormController bean. None of these methods declare checked exceptions.
 */
package eu.renrero.fides.consumer;

import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.api.controller.FidesFormController;
import eu.renrero.fides.model.referential.form.FidesFormDTO;
import eu.renrero.fides.model.referential.form.FidesQuestionDTO;
import eu.renrero.fides.model.referential.form.FidesResponseDTO;

import java.util.List;

/**
 * Fides form consumer implementation for the desktop application
 */
public class FidesFormDesktopConsumer implements FidesFormConsumer {

    /**
     * Holds the FidesFormController bean, which is used by every lookup here.
     */
    private final FidesFormController fidesQuestionController;

    /**
     * Constructor
     *
     */
    public FidesFormDesktopConsumer() {
        this.fidesQuestionController = StdSpringUtil.getBean(FidesFormController.class);
    }

    public List<FidesResponseDTO> getFidesResponsesDTOByForm(String formCode) {
        // Responses are fetched for a whole form by its code, not per question.
        return fidesQuestionController.getFidesResponsesByForm(formCode);
    }

    public List<FidesQuestionDTO> getFidesQuestionsDTOBy(String formCode) {
        return fidesQuestionController.getFidesQuestionsByForm(formCode);
    }

    @Override
    public List<FidesFormDTO> getFidesFormDTOByPrefix(String formPrefix) {
        // The prefix is passed unchanged; the rules for matching it belong to the controller's
        // filtered query.
        return fidesQuestionController.getAllFidesFormFiltered(formPrefix);
    }

    public FidesFormDTO getFidesFormDTOBy(String formCode) {
        return fidesQuestionController.getFidesFormByCode(formCode);
    }

}
