/*
 * Maps a table to fides_table. Its only state is a required, eagerly loaded link to a FidesParam,
 * and FidesTableRow entries refer back to it through table_id.
 */
package eu.renrero.fides.persistence.model.referential.table;

import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.referential.param.FidesParam;

import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

@Entity
@Table(name = "fides_table", uniqueConstraints = {
    @UniqueConstraint(name = "fides_table_key", columnNames = {"associatedParam_code"})
}, indexes = {
    @Index(columnList = "associatedParam_code")
})
public class FidesTable
    extends FidesEntity {

  public static final String ENTITY_KEY = "fidesTable";

  // Although mapped as many-to-one, the unique key on associatedParam_code allows at most one
  // table per parameter.
  @ManyToOne(fetch = FetchType.EAGER, optional = false)
  private FidesParam associatedParam;

  public String getEntityKey() {
    return ENTITY_KEY;
  }

  // Property name strings for the single mapped field.
  public static final class Fields {
    public static final String associatedParam = "associatedParam";
  }

  public FidesParam getAssociatedParam() {
    return this.associatedParam;
  }

  public void setAssociatedParam(final FidesParam associatedParam) {
    this.associatedParam = associatedParam;
  }
}
