/*
 * Maps one row of a FidesTable to fides_table_row: a required integer position, a condition
 * expression, a value expression and a warning flag. The unique key on table_id and rowIndex
 * allows each position only once per table, and both columns are indexed for lookups. Every row
 * needs its table, which is loaded eagerly with it.
 */
package eu.renrero.fides.persistence.model.referential.table;

import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.FidesEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

@Entity
@Table(name = "fides_table_row", uniqueConstraints = {
    @UniqueConstraint(name = "fides_table_row_key", columnNames = {"table_id", "rowIndex"})
}, indexes = {
    @Index(columnList = "table_id"),
    @Index(columnList = "rowIndex")
})
public class FidesTableRow
    extends FidesEntity {

  public static final String ENTITY_KEY = "fidesTableRow";

  @ManyToOne(fetch = FetchType.EAGER, optional = false)
  private FidesTable table;

  // An Integer wrapper, so an unset rowIndex is null, which the NOT NULL column does not accept.
  @Column(nullable = false)
  private Integer rowIndex;

  // Declared as TEXT in the schema, unlike value, whose column type the provider chooses.
  @Column(columnDefinition = "TEXT", nullable = false)
  private FidesExpression condition;

  // Mapped to column val rather than value.
  @Column(name = "val", nullable = false)
  private FidesExpression value;

  // New instances start as false. The column is declared NOT NULL, so a null set through
  // setIsRaiseWarning conflicts with the schema.
  @Column(nullable = false)
  private Boolean isRaiseWarning = false;

  public String getEntityKey() {
    return ENTITY_KEY;
  }

  public static final class Fields {
    public static final String table = "table";
    public static final String rowIndex = "rowIndex";
    public static final String condition = "condition";
    public static final String value = "value";
    public static final String isRaiseWarning = "isRaiseWarning";
  }

  public FidesTable getTable() {
    return this.table;
  }

  public Integer getRowIndex() {
    return this.rowIndex;
  }

  public FidesExpression getCondition() {
    return this.condition;
  }

  public FidesExpression getValue() {
    return this.value;
  }

  public Boolean getIsRaiseWarning() {
    return this.isRaiseWarning;
  }

  public void setTable(final FidesTable table) {
    this.table = table;
  }

  public void setRowIndex(final Integer rowIndex) {
    this.rowIndex = rowIndex;
  }

  public void setCondition(final FidesExpression condition) {
    this.condition = condition;
  }

  public void setValue(final FidesExpression value) {
    this.value = value;
  }

  public void setIsRaiseWarning(final Boolean isRaiseWarning) {
    this.isRaiseWarning = isRaiseWarning;
  }
}
