package eu.renrero.fides.persistence.model;

import com.obtabex.spring.jpa.StdEntity;

import jakarta.persistence.AccessType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;

/**
 * Base of the FIDES entities: a Long id assigned by the database on insert, so it stays null until
 * the entity is persisted.
 */
@MappedSuperclass
public abstract class FidesEntity extends StdEntity<Long> {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @jakarta.persistence.Access(AccessType.PROPERTY)
    private Long id;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public static final class Fields {

        public static final String id = "id";

    }
}
