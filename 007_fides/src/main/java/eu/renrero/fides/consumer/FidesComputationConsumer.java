/*
 * Declares a computation lifecycle keyed by the String id that startComputation returns for a
 * product: callers pass that id to poll progression, fetch the result or the log, or cancel.
 */
package eu.renrero.fides.consumer;

import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.computation.FidesComputationProgression;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.result.ResultDTO;

public interface FidesComputationConsumer {

	public static final String BEAN_NAME = "fidesComputationConsumer";

	public String startComputation(ProductDTO product) throws StdApplException;

	public FidesComputationProgression getProgression(String computationId) throws StdApplException;

	public ResultDTO getComputationResult(String computationId) throws StdApplException;

	public String getComputationLog(String computationId) throws StdApplException;

	public void cancelComputation(String computationId) throws StdApplException;
}
