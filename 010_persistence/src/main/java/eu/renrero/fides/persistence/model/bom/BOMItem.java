package eu.renrero.fides.persistence.model.bom;

import eu.renrero.fides.persistence.model.FidesEntity;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

/**
 * Common base of the BOM tree nodes (product and BOM item). It has no table of its own: each
 * subclass gets these columns in its own table.
 */
@MappedSuperclass
public abstract class BOMItem extends FidesEntity {

    @Column(nullable = false)
    private String name;

    @Column(columnDefinition = "TEXT")
    private String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public static final class Fields {

        public static final String name = "name";

        public static final String description = "description";

    }
}
