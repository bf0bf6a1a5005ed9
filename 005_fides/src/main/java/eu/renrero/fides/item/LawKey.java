/*
 * Composite identifier of a law made of its class, its type and an optional name key. Lombok
 * generates equality and hashing over all three fields, so it can serve as a map key, while the
 * hand-written toString gives a compact label. lawClass must be set before toString is called
 * because its name() is read.
 */
package eu.renrero.fides.item;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldNameConstants;

@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldNameConstants
public class LawKey implements Serializable {

	private String lawNameKey;

	@NotNull
	private LawType lawType;

	@NotNull
	private LawClass lawClass;

	@Override
	public String toString() {
		// For example a class named A, type T and name key "k" give "[A] T(k)"; a null name key
		// drops the parenthesised part.
		return "[" + this.lawClass.name() + "] " + this.lawType
				+ (this.lawNameKey == null ? "" : "(" + this.lawNameKey + ")");
	}

}
