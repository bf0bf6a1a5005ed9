/*
 * Association entity linking a FidesTable to a StandardFamily, with a flag marking the link as
 * HMC. Both ends are required and loaded eagerly. A unique constraint on the table and family
 * columns allows each pair only once, so the flag cannot differ for two links of the same pair. An
 * index on family_id serves lookups from the family side.
 */
package eu.renrero.fides.persistence.model.family;

import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.referential.table.FidesTable;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import org.hibernate.annotations.ColumnDefault;

@Entity
@Table(name = "fides_table_family_assoc",
        uniqueConstraints = @UniqueConstraint(name = "fides_table_family_assoc_key", columnNames = {"table_id", "family_id"}),
        indexes = {@Index(columnList = "family_id") })
public class FidesTableFamilyAssoc extends FidesEntity {

    /***************************************************************************
     *** Entity Key ************************************************************
     ***************************************************************************/

    public static final String ENTITY_KEY = "fidesTableFamilyAssoc";
    
    // Returns the shared entity key for this association.
    public String getEntityKey() {
        return ENTITY_KEY;
    }
    
    /***************************************************************************
     *** Attributes ************************************************************
     ***************************************************************************/

    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    private FidesTable table;

    // Typed as StandardFamily, so a CustomFamily cannot be linked through this entity.
    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    private StandardFamily family;

    // Defaults to false both in Java and, when the schema is generated, in the database.
    @Column(nullable = false)
    @ColumnDefault("false")
    private boolean isHMC = false;

    /***************************************************************************
     *** Getters ***************************************************************
     ***************************************************************************/

    public FidesTable getTable() {
        return table;
    }

    public StandardFamily getFamily() {
        return family;
    }

    // A primitive boolean, so it is never null.
    public boolean isHMC() {
        return isHMC;
    }

    /***************************************************************************
     *** Setters ***************************************************************
     ***************************************************************************/

    public void setTable(final FidesTable table) {
        this.table = table;
    }

    // Changing the family or the table of a saved link can collide with another row under the
    // unique pair constraint.
    public void setFamily(final StandardFamily family) {
        this.family = family;
    }

    public void setHMC(final boolean isHMC) {
        this.isHMC = isHMC;
    }
    
    /***************************************************************************
     *** Field names ***********************************************************
     ***************************************************************************/
    
    public static final class Fields {

        public static final String table = "table";

        public static final String family = "family";

        /**
         * Holds the field name isHMC, not the accessor name.
         */
        public static final String isHMC = "isHMC";

    }
    
}
