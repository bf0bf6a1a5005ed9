/*
 * Maps one item of a FidesParam's list to fides_param_list_item, pairing a required code with a
 * required numeric value. Each item reaches its parameter through the param_code join column,
 * which holds the parameter's code. The table is indexed on that column for lookups by parameter.
 */
package eu.renrero.fides.persistence.model.referential.param;

import eu.renrero.fides.persistence.model.FidesEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import java.math.BigDecimal;

/**
 * One item of a parameter's list. Its code is unique per parameter, and the constraint has its
 * own name, distinct from the table's.
 */
@Entity
@Table(name = "fides_param_list_item", uniqueConstraints = {
    @UniqueConstraint(name = "fides_param_list_item_key", columnNames = {"code", "param_code"})
}, indexes = {
    @Index(columnList = "param_code")
})
public class FidesParamListItem
    extends FidesEntity {

  public static final String ENTITY_KEY = "fidesParamListItem";

  @Column(nullable = false)
  private String code;

  // NUMERIC(128,64) holds up to 128 digits, 64 after the decimal point, and the column rejects
  // null.
  @Column(columnDefinition = "NUMERIC(128,64)", nullable = false)
  private BigDecimal numValue;

  // Required and fetched eagerly, so loading an item also loads its parameter.
  @ManyToOne(fetch = FetchType.EAGER, optional = false)
  private FidesParam param;

  public String getEntityKey() {
    return ENTITY_KEY;
  }

  // Names of the mapped properties. Each must stay equal to its field name.
  public static final class Fields {
    public static final String code = "code";
    public static final String numValue = "numValue";
    public static final String param = "param";
  }

  public String getCode() {
    return this.code;
  }

  public BigDecimal getNumValue() {
    return this.numValue;
  }

  public FidesParam getParam() {
    return this.param;
  }

  public void setCode(final String code) {
    this.code = code;
  }

  public void setNumValue(final BigDecimal numValue) {
    this.numValue = numValue;
  }

  public void setParam(final FidesParam param) {
    this.param = param;
  }
}
