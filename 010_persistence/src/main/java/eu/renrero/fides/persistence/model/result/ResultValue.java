/*
 * Gathers six required lambda figures, lambdaCst, lambdaWearout and lambda, each per unit and in
 * total, for entities to inherit. As an abstract mapped superclass it has no table of its own, and
 * each entity extending it gets these columns in its own table.
 */
package eu.renrero.fides.persistence.model.result;

import com.obtabex.spring.number.StdBigDecimal;

import eu.renrero.fides.persistence.model.FidesEntity;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@MappedSuperclass
public abstract class ResultValue extends FidesEntity {

    @Column(columnDefinition = "TEXT", nullable = false)
    private StdBigDecimal lambdaCstUnit;
    @Column(columnDefinition = "TEXT", nullable = false)
    private StdBigDecimal lambdaCstTotal;

    @Column(columnDefinition = "TEXT", nullable = false)
    private StdBigDecimal lambdaWearoutUnit;
    @Column(columnDefinition = "TEXT", nullable = false)
    private StdBigDecimal lambdaWearoutTotal;

    @Column(columnDefinition = "TEXT", nullable = false)
    private StdBigDecimal lambdaUnit;
    @Column(columnDefinition = "TEXT", nullable = false)
    private StdBigDecimal lambdaTotal;

    /**
     * A subclass that declares its own nested Fields class hides this one, so callers using the
     * subclass's Fields see only the names listed there.
     */
    public static final class Fields {
        public static final String lambdaCstUnit = "lambdaCstUnit";
        public static final String lambdaCstTotal = "lambdaCstTotal";
        public static final String lambdaWearoutUnit = "lambdaWearoutUnit";
        public static final String lambdaWearoutTotal = "lambdaWearoutTotal";
        public static final String lambdaUnit = "lambdaUnit";
        public static final String lambdaTotal = "lambdaTotal";
    }
}
