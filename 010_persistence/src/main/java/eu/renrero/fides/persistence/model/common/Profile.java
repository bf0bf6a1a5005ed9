/*
 * JPA entity for a profile, keyed by its name and held in a read-write second-level cache, with a
 * display label, a priority and a display order. The label, priority and display order columns are
 * NOT NULL. When the schema is generated from this mapping, they get the database defaults '???'
 * and -1, which fill in rows inserted without those columns. toString shows the label.
 */
package eu.renrero.fides.persistence.model.common;

import com.obtabex.spring.jpa.StdEntity;

import jakarta.persistence.AccessType;
import jakarta.persistence.Cacheable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.ColumnDefault;

@Entity
@Table(name = "fides_profile")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Profile extends StdEntity<String> {

    public static final String ENTITY_KEY = "profile";

    public String getEntityKey() {
        return ENTITY_KEY;
    }

    /**
     * The name is the identifier, and getId and setId map onto it, so renaming a profile means
     * changing its primary key.
     */
    @Id
    @jakarta.persistence.Access(AccessType.PROPERTY)
    private String name;

    /**
     * The default is given as an SQL literal, so the quotes are part of the expression. It only
     * acts on inserts that leave the column out, not on a Java object whose label is null.
     */
    @Column(nullable = false)
    @ColumnDefault("'???'")
    private String label;

    /**
     * A boxed Integer: Java code can hold null here, but the NOT NULL column rejects it on write.
     */
    @Column(nullable = false)
    @ColumnDefault("-1")
    private Integer priority;

    @Column(nullable = false)
    @ColumnDefault("-1")
    private Integer displayOrder;

    @Override
    public String getId() {
        return name;
    }

    @Override
    public void setId(final String id) {
        this.name = id;
    }

    /**
     * Returns the label, so a profile whose label was never set yields null rather than a text.
     */
    @Override
    public String toString() {
        return getLabel();
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setPriority(final Integer priority) {
        this.priority = priority;
    }

    public void setDisplayOrder(final Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public static final class Fields {

        public static final String name = "name";

        public static final String label = "label";

        public static final String priority = "priority";

        public static final String displayOrder = "displayOrder";

    }
}
