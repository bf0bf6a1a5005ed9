/*
 * Builds a stress value provider for a Peck law. It resolves twelve named law parameters into
 * value providers once, when the handler is called. It then returns a function that, for an item
 * and a mission phase, multiplies the amplitude, gamma, hermeticity and formula factors. That
 * product is scaled by a humidity power term and an Arrhenius-style temperature term, and the
 * result is logged. Laws that are not Peck laws get no provider.
 */
package eu.renrero.fides.engine.law;

import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.config.FidesComputationFamilyConfig;
import eu.renrero.fides.computation.provider.FidesExpressionValueProvider;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.model.law.LawDTO;
import eu.renrero.fides.model.law.LawPeckDTO;

/**
 * Fides Law compute method handler : <b>PeckLawComputationHandler</b><br/>
 */
public class PeckLawComputationHandler implements LawComputationHandler {

	/**
	 * Shared by all providers built here; each evaluation logs its full formula at info level.
	 */
	private final static StdLogger LOGGER = StdLogger.get(PeckLawComputationHandler.class);

	@Override
	public FidesExpressionValueProvider computeStressProvider(
			LawDTO law, FidesComputation fidesComputation, FidesComputationFamilyConfig familyConfig)
					throws FidesComputationException {

		// Any other law type falls through to the null return, so callers must check for it.
		if (law instanceof LawPeckDTO) {

			// Providers are looked up once here, outside the returned lambda, so each evaluation
			// only applies them to the item and phase.
			FidesExpressionValueProvider cAmplitudeProvider = getLawValueProvider(law,"cAmplitude", fidesComputation, familyConfig);
			FidesExpressionValueProvider cGammaProvider = getLawValueProvider(law,"cGamma", fidesComputation, familyConfig);
			FidesExpressionValueProvider cScaleProvider = getLawValueProvider(law,"cScale", fidesComputation, familyConfig);
			FidesExpressionValueProvider cHermeticityProvider = getLawValueProvider(law,"cHermiticity", fidesComputation, familyConfig);

			FidesExpressionValueProvider rh0Provider = getLawValueProvider(law,"rh0", fidesComputation, familyConfig);
			FidesExpressionValueProvider eaProvider = getLawValueProvider(law,"ea", fidesComputation, familyConfig);
			FidesExpressionValueProvider t0Provider = getLawValueProvider(law,"t0", fidesComputation, familyConfig);
			FidesExpressionValueProvider pProvider = getLawValueProvider(law,"p", fidesComputation, familyConfig);

			FidesExpressionValueProvider aProvider = getLawValueProvider(law,"formulaA", fidesComputation, familyConfig);
			FidesExpressionValueProvider bProvider = getLawValueProvider(law,"formulaB", fidesComputation, familyConfig);
			FidesExpressionValueProvider cProvider = getLawValueProvider(law,"formulaC", fidesComputation, familyConfig);
			FidesExpressionValueProvider dProvider = getLawValueProvider(law,"formulaD", fidesComputation, familyConfig);

			return (fidesItemId, mpPhase) -> {
				double cAmplitude = cAmplitudeProvider.apply(fidesItemId, mpPhase);
				double cGamma = cGammaProvider.apply(fidesItemId, mpPhase);
				double cScale = cScaleProvider.apply(fidesItemId, mpPhase);
				double cHermiticity = cHermeticityProvider.apply(fidesItemId, mpPhase);

				double rh0 = rh0Provider.apply(fidesItemId, mpPhase);
				double ea = eaProvider.apply(fidesItemId, mpPhase);
				double t0 = t0Provider.apply(fidesItemId, mpPhase);
				double p = pProvider.apply(fidesItemId, mpPhase);

				double a = aProvider.apply(fidesItemId, mpPhase);
				double b = bProvider.apply(fidesItemId, mpPhase);
				double c = cProvider.apply(fidesItemId, mpPhase);
				double d = dProvider.apply(fidesItemId, mpPhase);
				// Ambient humidity and temperature come from the phase itself, not from law
				// parameters.
				double rhAmbient = mpPhase.getRhAmbient().doubleValue();
				double tAmbient = mpPhase.getTAmbient().doubleValue();

				// 11604.966925844261 is 1 / BOLTZMANN_CST (eV/K)
				double exponent = 11604.966925844261
						* ea
						* cScale
						* ((1 / (273 + t0)) - (1 / (273 + tAmbient)));

				// The hermeticity factor applies only to items the computation reports as in HMC;
				// for other items the neutral factor 1 leaves the product unchanged.
				double cHMC = (fidesComputation.isInHmc(fidesItemId) ? cHermiticity : 1);
				// When rhAmbient equals rh0 the power term is 1. When tAmbient equals t0 the
				// exponent is 0 and the exponential is 1. In that case the result is just the
				// product of the plain factors.
				double result =
						cAmplitude
						* cGamma
						* cHMC
						* a
						* b
						* c
						* d
						* (Math.pow(rhAmbient / rh0, p))
						* (Math.exp( exponent ));
				LOGGER.info("Law Peck : " + cAmplitude + " * " + cGamma + " * " + a + " * " +  b + " * " + c + " * " + d + " * Math.pow(" + rhAmbient +" / "+ rh0 +", "+ p +")"
						+ " * Math.exp( 1 / BOLTZMANN_CST * "+ ea +" * "+ cScale +" * "
						+ "((1 / (273 + "+ t0 +")) - (1 / (273 + "+ tAmbient +"))) ) = " + result);
				return result;
			};
		} else {
			// Null signals that this handler does not apply to the given law.
			return null;
		}

	}


}
