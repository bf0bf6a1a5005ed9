/*
 * Exposes a family's law records as DTOs. Reads filter by family id, while save and delete map the
 * DTO to a Law and delegate to LawService, and each method is guarded by its own StdSecured
 * permission code.
 */
package eu.renrero.fides.api.controller;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.access.StdSecured;
import com.obtabex.spring.mapper.StdMapperManager;

import eu.renrero.fides.api.service.law.LawService;
import eu.renrero.fides.model.law.LawDTO;
import eu.renrero.fides.persistence.model.law.Law;

import java.util.List;

public class LawController extends FidesController {

    private final LawService lawService = StdSpringUtil.getBean(LawService.class);

    @StdSecured("FAM_R")
    public List<LawDTO> getLawsByFamily(final Long familyId) {
        final List<Law> model = this.lawService.getAllByFamilyId(familyId);
        return StdMapperManager.getMapper(Law.class, LawDTO.class).map(model);
    }

    @StdSecured("FAM_D")
    public void deleteLaw(final LawDTO lawDTO) {
        this.lawService.delete(StdMapperManager.getMapper(LawDTO.class, Law.class).map(lawDTO));
    }

    @StdSecured("FAM_U")
    public LawDTO saveLaw(final LawDTO lawDTO) {
        // The result is mapped from the entity returned by save, not from the incoming DTO, so any
        // values the service sets while saving reach the caller.
        final Law saved = this.lawService.save(StdMapperManager.getMapper(LawDTO.class, Law.class).map(lawDTO));
        return StdMapperManager.getMapper(Law.class, LawDTO.class).map(saved);
    }

}
