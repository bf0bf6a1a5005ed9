package eu.renrero.fides.api.controller;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.mapper.StdMapperManager;

import eu.renrero.fides.api.service.pi.PiService;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.model.referential.form.FidesResponseDTO;
import eu.renrero.fides.persistence.model.pi.Pi;
import eu.renrero.fides.persistence.model.referential.form.FidesResponse;

import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Base of the FIDES controllers. It stores the Pi held by an entity DTO (a phase or a BOM item)
 * before the entity itself is saved, and deletes the Pis that were replaced.
 */
public abstract class FidesController {

    private final PiService piService = StdSpringUtil.getBean(PiService.class);

    /**
     * Saves the Pi that getter reads on newDTO and puts the stored Pi back with setter. A Pi
     * without value is not stored: it is removed from newDTO. The Pi read on oldDTO (the stored
     * version, null for a new entity) is added to pisToDelete when it is no longer the one held by
     * newDTO. Responses are stored only when the Pi carries a response list.
     */
    protected <T> void savePi(final T oldDTO, final T newDTO, final Function<T, PiDTO> getter, final BiConsumer<T, PiDTO> setter,
            final List<PiDTO> pisToDelete) {
        final PiDTO oldPi = oldDTO != null ? getter.apply(oldDTO) : null;
        final PiDTO newPi = getter.apply(newDTO);

        Long savedPiId = null;
        if (newPi != null && newPi.getValue() != null) {
            Pi pi = StdMapperManager.getMapper(PiDTO.class, Pi.class).map(newPi);
            pi = this.piService.save(pi);

            final List<FidesResponseDTO> responses = newPi.getResponses();
            if (responses != null) {
                this.piService.saveResponses(pi, StdMapperManager.getMapper(FidesResponseDTO.class, FidesResponse.class).map(responses));
            }

            final PiDTO savedPi = StdMapperManager.getMapper(Pi.class, PiDTO.class).map(pi);
            savedPi.setResponses(responses);
            setter.accept(newDTO, savedPi);
            savedPiId = savedPi.getId();
        } else if (newPi != null) {
            setter.accept(newDTO, null);
        }

        if (oldPi != null && oldPi.getId() != null && !Objects.equals(oldPi.getId(), savedPiId)) {
            pisToDelete.add(oldPi);
        }
    }

    /**
     * Deletes the stored Pis of the list, with their responses. Call it once the entity that
     * referred to them has been saved.
     */
    protected void deletePis(final List<PiDTO> pis) {
        for (final PiDTO piDTO : pis) {
            if (piDTO.getId() != null) {
                this.piService.delete(this.piService.getById(piDTO.getId()));
            }
        }
    }

}
