package eu.renrero.fides.model.bom;

import eu.renrero.fides.model.FidesEntityDTO;

import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

/**
 * Common base of the BOM tree nodes: a product or a BOM item with FIDES data.
 */
@Getter
@Setter
public abstract class BOMItemDTO extends FidesEntityDTO {

	@NotBlank
	private String name;

	private String description;

	public static final class Fields {

		public static final String name = "name";
		public static final String description = "description";
	}
}
