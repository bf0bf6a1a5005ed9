/*
 * Declares read-only access to FIDES parameters and their list items; list items are fetched for
 * one parameter or for a list of codes, and parameters are fetched either all together or as item
 * parameters only.
 */
package eu.renrero.fides.consumer;

import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.model.referential.param.FidesParamDTO;
import eu.renrero.fides.model.referential.param.FidesParamListItemDTO;

import java.util.List;

public interface FidesParamConsumer {

	public static final String BEAN_NAME = "fidesParamConsumer";

	public List<FidesParamListItemDTO> getListItems(FidesParamDTO param) throws StdApplException;

	public List<FidesParamListItemDTO> getListItems(List<String> codes) throws StdApplException;

	public List<FidesParamDTO> getAllParams() throws StdApplException;

	public List<FidesParamDTO> getAllItemParams() throws StdApplException;

}
