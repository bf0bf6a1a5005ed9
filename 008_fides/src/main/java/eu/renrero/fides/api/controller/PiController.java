/*
 * Prepares and evaluates Pi DTOs. loadPiResponses fills in stored responses, clearPi resets a DTO
 * to its uncomputed state, and evaluatePi maps the current responses to entities and lets
 * PiService compute the value. Each method updates the DTO it receives and returns that same
 * instance.
 */
package eu.renrero.fides.api.controller;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.mapper.StdMapperManager;

import eu.renrero.fides.api.service.pi.PiService;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.model.referential.form.FidesResponseDTO;
import eu.renrero.fides.persistence.model.pi.Pi;
import eu.renrero.fides.persistence.model.referential.form.FidesResponse;

import java.util.List;

public class PiController extends FidesController {

    private final PiService piService = StdSpringUtil.getBean(PiService.class);

    public PiDTO loadPiResponses(final PiDTO piDTO) {
        // Only a Pi with an id can have stored responses, so a null DTO, or one without an id, is
        // returned unchanged.
        if (piDTO != null && piDTO.getId() != null) {
            final Pi pi = StdMapperManager.getMapper(PiDTO.class, Pi.class).map(piDTO);
            final List<FidesResponse> fidesResponses = this.piService.getAllResponsesByPi(pi);
            final List<FidesResponseDTO> fidesResponseDTOs = StdMapperManager.getMapper(FidesResponse.class, FidesResponseDTO.class).map(fidesResponses);
            piDTO.setResponses(fidesResponseDTOs);
        }

        return piDTO;
    }

    public PiDTO clearPi(final PiDTO piDTO) {

        if (piDTO.getResponses() != null) {
            // The existing response list is emptied in place rather than replaced, so any other
            // holder of that list also sees it empty.
            piDTO.getResponses().clear();
        }

        piDTO.setIsComputed(false);
        piDTO.setValue(null);

        return piDTO;
    }

    public PiDTO evaluatePi(final PiDTO piDTO) throws FidesComputationException {
        final List<FidesResponseDTO> responsesDTO = piDTO.getResponses();

        final List<FidesResponse> responses = StdMapperManager.getMapper(FidesResponseDTO.class, FidesResponse.class).map(responsesDTO);

        final String formCode = piDTO.getFormCode();
        final Double pi = this.piService.evaluatePi(piDTO.getType(), formCode, responses);
        // A null result from PiService marks the Pi as not computed. Otherwise the double is
        // stored as a FidesExpression of its decimal text; for example, 0.25 becomes the
        // expression "0.25".
        if (pi == null) {
            // Unable to compute piResult value
            piDTO.setValue(null);
            piDTO.setIsComputed(false);
        } else {
            piDTO.setValue(FidesExpression.of(String.valueOf(pi)));
            piDTO.setIsComputed(true);
        }

        return piDTO;
    }

}
