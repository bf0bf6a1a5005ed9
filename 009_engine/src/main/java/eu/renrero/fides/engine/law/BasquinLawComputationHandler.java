/*
 * Builds a stress provider for a Basquin law. It fetches providers for ten named law values once.
 * On each call it multiplies cAmplitude, cGamma and formula factors a through f, then scales the
 * product by (grms / grms0)^p, where grms comes from the phase. Each evaluation logs the formula
 * with its numbers, and any other law type yields null.
 */
package eu.renrero.fides.engine.law;

import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.config.FidesComputationFamilyConfig;
import eu.renrero.fides.computation.provider.FidesExpressionValueProvider;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.model.law.LawBasquinDTO;
import eu.renrero.fides.model.law.LawDTO;

public class BasquinLawComputationHandler implements LawComputationHandler {

    private static final StdLogger LOGGER = StdLogger.get(BasquinLawComputationHandler.class);

    @Override
    public FidesExpressionValueProvider computeStressProvider(final LawDTO law, final FidesComputation fidesComputation, final FidesComputationFamilyConfig familyConfig) throws FidesComputationException {
        // The pattern variable is not used; each value is fetched by field name through
        // getLawValueProvider.
        if (law instanceof LawBasquinDTO lawBasquin) {
            final FidesExpressionValueProvider cAmplitudeProvider = getLawValueProvider(law, "cAmplitude", fidesComputation, familyConfig);
            final FidesExpressionValueProvider cGammaProvider = getLawValueProvider(law, "cGamma", fidesComputation, familyConfig);
            final FidesExpressionValueProvider gRms0Provider = getLawValueProvider(law, "grms0", fidesComputation, familyConfig);
            final FidesExpressionValueProvider pProvider = getLawValueProvider(law, "p", fidesComputation, familyConfig);
            final FidesExpressionValueProvider aProvider = getLawValueProvider(law, "formulaA", fidesComputation, familyConfig);
            final FidesExpressionValueProvider bProvider = getLawValueProvider(law, "formulaB", fidesComputation, familyConfig);
            final FidesExpressionValueProvider cProvider = getLawValueProvider(law, "formulaC", fidesComputation, familyConfig);
            final FidesExpressionValueProvider dProvider = getLawValueProvider(law, "formulaD", fidesComputation, familyConfig);
            final FidesExpressionValueProvider eProvider = getLawValueProvider(law, "formulaE", fidesComputation, familyConfig);
            final FidesExpressionValueProvider fProvider = getLawValueProvider(law, "formulaF", fidesComputation, familyConfig);
            return (fidesItemId, mpPhase) -> {
                final double cAmplitude = cAmplitudeProvider.apply(fidesItemId, mpPhase);
                final double cGamma = cGammaProvider.apply(fidesItemId, mpPhase);
                final double grms0 = gRms0Provider.apply(fidesItemId, mpPhase);
                final double p = pProvider.apply(fidesItemId, mpPhase);
                final double a = aProvider.apply(fidesItemId, mpPhase);
                final double b = bProvider.apply(fidesItemId, mpPhase);
                final double c = cProvider.apply(fidesItemId, mpPhase);
                final double d = dProvider.apply(fidesItemId, mpPhase);
                final double e = eProvider.apply(fidesItemId, mpPhase);
                final double f = fProvider.apply(fidesItemId, mpPhase);
                // Read directly from the phase, not through a provider, so the phase and its GRMS
                // value must be non-null or this line throws.
                final double grms = mpPhase.getGRMS().doubleValue();

                double result = cAmplitude * cGamma * a * b * c * d * e * f;
                // Example: grms=4, grms0=2 and p=1.5 give 2^1.5 ≈ 2.83. With grms0 at zero, double
                // division produces infinity or NaN rather than an exception.
                result *= Math.pow((grms / grms0), p);

                LOGGER.info("Law Basquin : " + cAmplitude + " * " + cGamma + " * " + a + " * " + b + " * " + c + " * " + d + " * " + e + " * " + f + " * Math.pow(" + grms + " / " + grms0 + ", " + p + ") = " + result);
                return result;
            };
        }
        // A null return signals that this handler does not apply to the given law type.
        return null;
    }
}
