/*
 * Maps a form to the fides_form table, keyed by its string code and holding one required formula
 * expression. Rows are kept in the second-level cache with a read-write strategy. getId/setId and
 * getCode/setCode work on the same code field, so the inherited id and the code cannot diverge.
 */
package eu.renrero.fides.persistence.model.referential.form;

import com.obtabex.spring.jpa.StdEntity;

import eu.renrero.fides.item.FidesExpression;

import jakarta.persistence.Access;
import jakarta.persistence.AccessType;
import jakarta.persistence.Cacheable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "fides_form")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class FidesForm
    extends StdEntity<String> {

  public static final String ENTITY_KEY = "fidesForm";
  public static final String FORM_EXPRESSION = "_form_sum";

  /**
   * Property access has the provider read and write the key through getCode and setCode rather
   * than the field.
   */
  @Id
  @Access(AccessType.PROPERTY)
  private String code;

  @Column(nullable = false)
  private FidesExpression formula;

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

  /**
   * Returns the code, so a form with no code set yet yields null.
   */
  @Override
  public String toString() {
    return getId();
  }

  public static final class Fields {
    public static final String code = "code";
    public static final String formula = "formula";
  }

  public String getCode() {
    return this.code;
  }

  public FidesExpression getFormula() {
    return this.formula;
  }

  public void setCode(final String code) {
    this.code = code;
  }

  public void setFormula(final FidesExpression formula) {
    this.formula = formula;
  }
}
