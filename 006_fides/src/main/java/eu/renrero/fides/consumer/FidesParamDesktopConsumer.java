/*
 * Reads FIDES parameter definitions and the list items belonging to them from the
 * FidesParamController bean, which is resolved once at construction.
 */
package eu.renrero.fides.consumer;

import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.api.controller.FidesParamController;
import eu.renrero.fides.model.referential.param.FidesParamDTO;
import eu.renrero.fides.model.referential.param.FidesParamListItemDTO;

import java.util.List;

/**
 * ParamConsumer implementation for desktop.
 */
public class FidesParamDesktopConsumer implements FidesParamConsumer {

    private final FidesParamController fidesParamController;

    /**
     * Constructor
     * 
     */
    public FidesParamDesktopConsumer() {
        this.fidesParamController = StdSpringUtil.getBean(FidesParamController.class);
    }

    @Override
    public List<FidesParamListItemDTO> getListItems(FidesParamDTO fidesParam) {
        // Fetches the list items of a single parameter passed as a DTO.
        return fidesParamController.getListItems(fidesParam);
    }

    public List<FidesParamListItemDTO> getListItems(List<String> fidesParamIds) {
        // This overload takes several parameter ids as strings and fetches their list items in one
        // controller call.
        return fidesParamController.getListItems(fidesParamIds);
    }

    @Override
    public List<FidesParamDTO> getAllParams() {
        return fidesParamController.getAllFidesParams();
    }

    public List<FidesParamDTO> getAllItemParams() {
        // A separate query from getAllParams that returns only item parameters.
        return fidesParamController.getAllItemParams();
    }

}
