/*
 * Holds one numeric value entered for a parameter association on a given FIDES item, optionally
 * scoped to a phase; the copy constructor duplicates those four fields.
 */
package eu.renrero.fides.model.bom;

import eu.renrero.fides.model.FidesEntityDTO;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class ItemParamValueDTO extends FidesEntityDTO {
    public static final String ENTITY_KEY = "itemParamValue";

    @NotNull
    private ItemParamAssocDTO paramAssoc;

    @NotNull
    private Long fidesItemId;

    private Long phaseId;

    @NotNull
    private BigDecimal value;

    public String getEntityKey() {
        return ENTITY_KEY;
    }

    public static final class Fields {
        public static final String paramAssoc = "paramAssoc";
        public static final String fidesItemId = "fidesItemId";
        public static final String phaseId = "phaseId";
        public static final String value = "value";
    }

    /**
     * Only the four fields declared here are copied; whatever FidesEntityDTO holds is left as its
     * no-argument constructor sets it. paramAssoc is shared by reference.
     */
    public ItemParamValueDTO(ItemParamValueDTO item) {
        paramAssoc = item.getParamAssoc();
        fidesItemId = item.getFidesItemId();
        phaseId = item.getPhaseId();
        value = item.getValue();
    }
}
