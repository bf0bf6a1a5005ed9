/*
 * Declares read-only lookups of FIDES forms, their questions and their responses, each keyed by a
 * String code; the plain form lookup returns a single form, while the prefix lookup returns a
 * list.
 */
package eu.renrero.fides.consumer;

import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.model.referential.form.FidesFormDTO;
import eu.renrero.fides.model.referential.form.FidesQuestionDTO;
import eu.renrero.fides.model.referential.form.FidesResponseDTO;

import java.util.List;

public interface FidesFormConsumer {

	public static final String BEAN_NAME = "fidesFormConsumer";

	public List<FidesResponseDTO> getFidesResponsesDTOByForm(String code) throws StdApplException;

	public List<FidesQuestionDTO> getFidesQuestionsDTOBy(String code) throws StdApplException;

	public List<FidesFormDTO> getFidesFormDTOByPrefix(String code) throws StdApplException;

	public FidesFormDTO getFidesFormDTOBy(String code) throws StdApplException;

}
