/*
 * Serves the referential parameters and their list items as DTOs: each method asks
 * FidesParamService for persistence entities, then maps the returned list with the
 * StdMapperManager mapper for that entity and DTO pair. The service is looked up once, when the
 * controller is created.
 */
package eu.renrero.fides.api.controller;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.mapper.StdMapperManager;

import eu.renrero.fides.api.service.referential.FidesParamService;
import eu.renrero.fides.model.referential.param.FidesParamDTO;
import eu.renrero.fides.model.referential.param.FidesParamListItemDTO;
import eu.renrero.fides.persistence.model.referential.param.FidesParam;
import eu.renrero.fides.persistence.model.referential.param.FidesParamListItem;

import java.util.List;

/**
 * Read access to the referential parameters and their list items.
 */
public class FidesParamController extends FidesController {

    /**
     * Taken from StdSpringUtil when the instance is built, not on each call.
     */
    private final FidesParamService fidesParamService = StdSpringUtil.getBean(FidesParamService.class);

    public List<FidesParamListItemDTO> getListItems(final FidesParamDTO fidesParamDTO) {
        // Only the code of the incoming DTO is read; the parameter entity is loaded again by that
        // code and passed to the service.
        final FidesParam fidesParam = this.fidesParamService.getByCode(fidesParamDTO.getCode());
        return StdMapperManager.getMapper(FidesParamListItem.class, FidesParamListItemDTO.class).map(this.fidesParamService.getAllListItemsBy(fidesParam));
    }

    /**
     * The list items of every parameter whose code is in fidesParamIds.
     */
    public List<FidesParamListItemDTO> getListItems(final List<String> fidesParamIds) {
        // One service call covers every code in the list, and the whole result is mapped at once.
        return StdMapperManager.getMapper(FidesParamListItem.class, FidesParamListItemDTO.class).map(this.fidesParamService.getAllListItemsBy(fidesParamIds));
    }

    public List<FidesParamDTO> getAllFidesParams() {
        return StdMapperManager.getMapper(FidesParam.class, FidesParamDTO.class).map(this.fidesParamService.getAllFidesParams());
    }

    /**
     * Family parameters and applied stresses only.
     */
    public List<FidesParamDTO> getAllItemParams() {
        // The filtering is left to the service; the mapping is the same as in getAllFidesParams.
        return StdMapperManager.getMapper(FidesParam.class, FidesParamDTO.class).map(this.fidesParamService.getAllItemParams());
    }

}
