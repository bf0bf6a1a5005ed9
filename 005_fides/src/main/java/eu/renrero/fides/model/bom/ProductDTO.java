/*
 * Marks the root BOM item, tied to a document by documentId and labelled only by its name.
 */
package eu.renrero.fides.model.bom;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class ProductDTO extends BOMItemDTO {
    public static final String ENTITY_KEY = "product";

    @NotNull
    private Long documentId;

    public String getEntityKey() {
        return ENTITY_KEY;
    }

    /**
     * Unlike a FIDES item's label, this adds no flags, info or quantity to the name.
     */
    public String toString() {
        return getName();
    }

    public static final class Fields {
        public static final String documentId = "documentId";
    }

}
