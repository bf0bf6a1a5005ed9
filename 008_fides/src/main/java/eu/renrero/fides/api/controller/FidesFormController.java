/*
 * Resolves a referential form by its code through FidesFormService and maps what the service
 * returns to DTOs. The question and response listings first look up the form and then query by
 * that entity, so both depend on the code naming a stored form. None of the methods carries a
 * StdSecured code, so these reads have no access code of their own.
 */
package eu.renrero.fides.api.controller;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.mapper.StdMapperManager;

import eu.renrero.fides.api.service.referential.FidesFormService;
import eu.renrero.fides.model.referential.form.FidesFormDTO;
import eu.renrero.fides.model.referential.form.FidesQuestionDTO;
import eu.renrero.fides.model.referential.form.FidesResponseDTO;
import eu.renrero.fides.persistence.model.referential.form.FidesForm;
import eu.renrero.fides.persistence.model.referential.form.FidesQuestion;
import eu.renrero.fides.persistence.model.referential.form.FidesResponse;

import java.util.List;

/**
 * Read access to the referential Pi forms, addressed by their code.
 */
public class FidesFormController extends FidesController {

    private final FidesFormService fidesFormService = StdSpringUtil.getBean(FidesFormService.class);

    public List<FidesResponseDTO> getFidesResponsesByForm(final String formCode) {
        // The service queries by the form entity in the next step, not by its code.
        final FidesForm form = this.fidesFormService.getByCode(formCode);
        final List<FidesResponse> responses = this.fidesFormService.getAllResponsesByFormWithJoin(form);
        return StdMapperManager.getMapper(FidesResponse.class, FidesResponseDTO.class).map(responses);
    }

    public List<FidesQuestionDTO> getFidesQuestionsByForm(final String formCode) {
        final FidesForm form = this.fidesFormService.getByCode(formCode);
        // Questions of the same form, fetched the same way but without the join variant used for
        // responses.
        final List<FidesQuestion> questions = this.fidesFormService.getAllQuestionsByForm(form);
        return StdMapperManager.getMapper(FidesQuestion.class, FidesQuestionDTO.class).map(questions);
    }

    /**
     * Forms whose code starts with formPrefix, ignoring case.
     */
    public List<FidesFormDTO> getAllFidesFormFiltered(final String formPrefix) {
        return StdMapperManager.getMapper(FidesForm.class, FidesFormDTO.class).map(this.fidesFormService.getAllFIdesFormFiltered(formPrefix));
    }

    public FidesFormDTO getFidesFormByCode(final String formCode) {
        return StdMapperManager.getMapper(FidesForm.class, FidesFormDTO.class).map(this.fidesFormService.getByCode(formCode));
    }

}
