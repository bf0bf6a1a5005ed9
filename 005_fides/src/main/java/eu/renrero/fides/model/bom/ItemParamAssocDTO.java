/*
 * Links one FidesParamDTO to a family, with its display position (paramIndex, colSpan), flags for
 * optional and HMC use, and an optional default value. getInfoKey derives a per-family,
 * per-parameter lookup key from the two codes.
 */
package eu.renrero.fides.model.bom;

import eu.renrero.fides.model.FidesEntityDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class ItemParamAssocDTO extends FidesEntityDTO {
    public static final String ENTITY_KEY = "itemParamAssoc";

    @NotNull
    private FidesParamDTO param;

    @NotNull
    private Long familyId;

    @NotNull
    private String familyCode;

    @NotNull
    private boolean isOptional;

    @NotNull
    private boolean inHMC;

    @NotNull
    private Integer paramIndex;

    @NotNull
    private Integer colSpan;

    private BigDecimal defaultValue;

    public String getEntityKey() {
        return ENTITY_KEY;
    }

    public String getInfoKey() {
        // Both codes are uppercased and joined. For example, family "cap" and param code "temp"
        // give "CAP_TEMP_INFO_KEY". It throws if familyCode, param or its code is null.
        return familyCode.toUpperCase() + "_" + param.getCode().toUpperCase() + "_INFO_KEY";
    }

    public static final class Fields {
        public static final String param = "param";
        public static final String familyId = "familyId";
        public static final String familyCode = "familyCode";
        public static final String isOptional = "isOptional";
        public static final String inHMC = "inHMC";
        public static final String paramIndex = "paramIndex";
        public static final String colSpan = "colSpan";
        public static final String defaultValue = "defaultValue";
    }
}
