package eu.renrero.fides.model;

import com.obtabex.spring.service.StdEntityDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Base of the FIDES DTOs, identified by a Long id (null until the entity is stored).
 */
@Getter
@Setter
public abstract class FidesEntityDTO extends StdEntityDTO<Long> {

	private Long id;

	public static final class Fields {

		public static final String id = "id";
	}
}
