/*
 * Maps a response option of a FidesQuestion to fides_response: a textual index, a code and a
 * numeric value, all required. Every response must point at a question, and the unique key makes
 * each code unique within its question.
 */
package eu.renrero.fides.persistence.model.referential.form;

import eu.renrero.fides.persistence.model.FidesEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import java.math.BigDecimal;

@Entity
@Table(name = "fides_response", uniqueConstraints = {
    @UniqueConstraint(name = "fides_response_key", columnNames = {
        "code", "question_id"
    })
}, indexes = {
    @Index(columnList = "question_id"),
    @Index(columnList = "index")
})
public class FidesResponse
    extends FidesEntity {

  public static final String ENTITY_KEY = "fidesResponse";

  // Text, so any ordering by this column compares characters, not numbers.
  @Column(nullable = false)
  private String index;

  @Column(nullable = false)
  private String code;

  // Stored in column val rather than value, with the same NUMERIC(128,64) precision as a
  // question's weight.
  @Column(name = "val", columnDefinition = "NUMERIC(128,64)", nullable = false)
  private BigDecimal value;

  // Required and fetched eagerly with each response. The question's own form stays lazy, so
  // reaching it still needs an open session or an explicit fetch.
  @ManyToOne(fetch = FetchType.EAGER, optional = false)
  private FidesQuestion question;

  public String getEntityKey() {
    return ENTITY_KEY;
  }

  public static final class Fields {
    public static final String index = "index";
    public static final String code = "code";
    public static final String value = "value";
    public static final String question = "question";
  }

  public String getIndex() {
    return this.index;
  }

  public String getCode() {
    return this.code;
  }

  public BigDecimal getValue() {
    return this.value;
  }

  public FidesQuestion getQuestion() {
    return this.question;
  }

  public void setIndex(final String index) {
    this.index = index;
  }

  public void setCode(final String code) {
    this.code = code;
  }

  public void setValue(final BigDecimal value) {
    this.value = value;
  }

  public void setQuestion(final FidesQuestion question) {
    this.question = question;
  }
}
