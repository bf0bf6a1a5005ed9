/*
 * Adds to FidesParamDTO a familyId that ties the parameter to a family; bean validation requires
 * it to be non-null, and Fields holds its property name.
 */
package eu.renrero.fides.model.family;

import eu.renrero.fides.model.referential.param.FidesParamDTO;

import javax.validation.constraints.NotNull;

public class FamilyParamDTO extends FidesParamDTO {

    @NotNull
    private Long familyId;

    public Long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(final Long familyId) {
        this.familyId = familyId;
    }

    public static final class Fields {

        public static final String familyId = "familyId";
    }

}
