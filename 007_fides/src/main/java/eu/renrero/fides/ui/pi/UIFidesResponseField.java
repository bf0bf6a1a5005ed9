/*
 * A form field for a FidesResponseDTO whose list of possible responses is supplied through
 * setFidesResponses.
 */
package eu.renrero.fides.ui.pi;

import com.obtabex.oneui.form.StdUIField;

import eu.renrero.fides.model.referential.form.FidesResponseDTO;

import java.util.List;

public interface UIFidesResponseField extends StdUIField<FidesResponseDTO> {

	public void setFidesResponses(final List<FidesResponseDTO> fidesReponses);
	
}
