/*
 * Forwards each PI operation to a PiController bean taken from the Spring context at construction,
 * passing the PiDTO through and returning the controller's DTO unchanged; loadPiResponses alone
 * declares no StdApplException.
 */
package eu.renrero.fides.consumer;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.api.controller.PiController;
import eu.renrero.fides.model.pi.PiDTO;

public class PiDesktopConsumer implements PiConsumer {

	private final PiController piController = StdSpringUtil.getBean(PiController.class);

	@Override
	public PiDTO loadPiResponses(PiDTO pi) {
		return piController.loadPiResponses(pi);
	}

	@Override
	public PiDTO evaluatePi(PiDTO piDTO) throws StdApplException {
		return piController.evaluatePi(piDTO);
	}

	@Override
	public PiDTO clearPi(PiDTO piDTO) throws StdApplException {
		return piController.clearPi(piDTO);
	}

}
