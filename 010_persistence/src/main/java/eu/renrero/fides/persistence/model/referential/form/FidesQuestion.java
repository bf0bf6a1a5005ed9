/*
 * Maps a question to fides_question: a code, a textual index, a high-precision weight and an enum
 * type, all required, plus a lazy link to its owning FidesForm. The unique key pairs code with
 * form_code, the join column holding the form's code. A code may therefore repeat across forms but
 * not within one.
 */
package eu.renrero.fides.persistence.model.referential.form;

import eu.renrero.fides.constants.FidesQuestionType;
import eu.renrero.fides.persistence.model.FidesEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import java.math.BigDecimal;

@Entity
@Table(name = "fides_question", uniqueConstraints = {
    @UniqueConstraint(name = "fides_question_key", columnNames = {"code", "form_code"})
}, indexes = {
    @Index(columnList = "form_code"),
    @Index(columnList = "index"),
    @Index(columnList = "code")
})
public class FidesQuestion
    extends FidesEntity {

  public static final String ENTITY_KEY = "fidesQuestion";

  @Column(nullable = false)
  private String code;

  // Held as text, so any database ordering on this column compares characters: "10" sorts before
  // "2".
  @Column(nullable = false)
  private String index;

  // NUMERIC(128,64) allows up to 128 digits, 64 of them after the decimal point.
  @Column(columnDefinition = "NUMERIC(128,64)", nullable = false)
  private BigDecimal weight;

  // Loaded only when first accessed; no optional flag or nullable setting is given, so a question
  // may be stored without a form.
  @ManyToOne(fetch = FetchType.LAZY)
  private FidesForm form;

  // Stored by constant name, so renaming a FidesQuestionType constant leaves existing rows holding
  // names that no longer map to any constant.
  @Column(nullable = false)
  @Enumerated(EnumType.STRING)
  private FidesQuestionType type;

  public String getEntityKey() {
    return ENTITY_KEY;
  }

  public static final class Fields {
    public static final String code = "code";
    public static final String index = "index";
    public static final String weight = "weight";
    public static final String form = "form";
    public static final String type = "type";
  }

  public String getCode() {
    return this.code;
  }

  public String getIndex() {
    return this.index;
  }

  public BigDecimal getWeight() {
    return this.weight;
  }

  public FidesForm getForm() {
    return this.form;
  }

  public FidesQuestionType getType() {
    return this.type;
  }

  public void setCode(final String code) {
    this.code = code;
  }

  public void setIndex(final String index) {
    this.index = index;
  }

  public void setWeight(final BigDecimal weight) {
    this.weight = weight;
  }

  public void setForm(final FidesForm form) {
    this.form = form;
  }

  public void setType(final FidesQuestionType type) {
    this.type = type;
  }
}
