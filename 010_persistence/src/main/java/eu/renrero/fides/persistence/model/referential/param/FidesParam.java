/*
 * Maps a parameter to fides_param, keyed by its string code, with a required type, a required
 * value type and an optional unit. Rows use the second-level cache with a read-write strategy. The
 * inherited getId/setId pair and getCode/setCode both work on the single code field.
 * FidesParamListItem and FidesTable refer to this key through their param_code and
 * associatedParam_code columns.
 */
package eu.renrero.fides.persistence.model.referential.param;

import com.obtabex.spring.jpa.StdEntity;

import eu.renrero.fides.constants.FidesParamType;
import eu.renrero.fides.constants.FidesParamValueType;

import jakarta.persistence.Access;
import jakarta.persistence.AccessType;
import jakarta.persistence.Cacheable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.Index;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Both indexed columns hold enum constant names, so lookups by type or value type can use them.
 */
@Entity
@Table(name = "fides_param", indexes = {
    @Index(columnList = "type"),
    @Index(columnList = "valueType")
})
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class FidesParam
    extends StdEntity<String> {

  public static final String ENTITY_KEY = "fidesParam";

  // Property access has the provider read and write the key through getCode and setCode rather
  // than the field.
  @Id
  @Access(AccessType.PROPERTY)
  private String code;

  // Enums here are stored by constant name, so renaming a constant breaks rows already saved.
  @Column(nullable = false)
  @Enumerated(EnumType.STRING)
  private FidesParamType type;

  // No column constraint, so unit may be null.
  private String unit;

  @Column(nullable = false)
  @Enumerated(EnumType.STRING)
  private FidesParamValueType valueType;

  @Override
  public String getId() {
    return this.code;
  }

  @Override
  public void setId(String id) {
    this.code = id;
  }

  public String getEntityKey() {
    return ENTITY_KEY;
  }

  public static final class Fields {
    public static final String code = "code";
    public static final String type = "type";
    public static final String unit = "unit";
    public static final String valueType = "valueType";
  }

  public String getCode() {
    return this.code;
  }

  public FidesParamType getType() {
    return this.type;
  }

  public String getUnit() {
    return this.unit;
  }

  public FidesParamValueType getValueType() {
    return this.valueType;
  }

  public void setCode(final String code) {
    this.code = code;
  }

  public void setType(final FidesParamType type) {
    this.type = type;
  }

  public void setUnit(final String unit) {
    this.unit = unit;
  }

  public void setValueType(final FidesParamValueType valueType) {
    this.valueType = valueType;
  }
}
