/*
 * Builds a stress provider for an Arrhenius law. It fetches providers for the twelve named law
 * values once, then combines them on each call for an item and phase. The result is cAmplitude ×
 * cGamma × a^b × e × f × g × h × exp(11604.97 × ea × cScale × (c − d)). Every evaluation logs the
 * full formula with its numbers at info level. Any other law type yields null.
 */
package eu.renrero.fides.engine.law;

import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.config.FidesComputationFamilyConfig;
import eu.renrero.fides.computation.provider.FidesExpressionValueProvider;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.model.law.LawArrheniusDTO;
import eu.renrero.fides.model.law.LawDTO;

public class ArrheniusLawComputationHandler implements LawComputationHandler {

    private static final StdLogger LOGGER = StdLogger.get(ArrheniusLawComputationHandler.class);

    @Override
    public FidesExpressionValueProvider computeStressProvider(LawDTO law, FidesComputation fidesComputation, FidesComputationFamilyConfig familyConfig) throws FidesComputationException {
        // The pattern variable is not used; the values are looked up by field name from law.
        if (law instanceof LawArrheniusDTO lawArrhenius) {
            final FidesExpressionValueProvider cAmplitudeProvider = getLawValueProvider(law, "cAmplitude", fidesComputation, familyConfig);
            final FidesExpressionValueProvider cGammaProvider = getLawValueProvider(law, "cGamma", fidesComputation, familyConfig);
            final FidesExpressionValueProvider eaProvider = getLawValueProvider(law, "ea", fidesComputation, familyConfig);
            final FidesExpressionValueProvider cScaleProvider = getLawValueProvider(law, "cScale", fidesComputation, familyConfig);
            final FidesExpressionValueProvider aProvider = getLawValueProvider(law, "formulaA", fidesComputation, familyConfig);
            final FidesExpressionValueProvider bProvider = getLawValueProvider(law, "formulaB", fidesComputation, familyConfig);
            final FidesExpressionValueProvider cProvider = getLawValueProvider(law, "formulaC", fidesComputation, familyConfig);
            final FidesExpressionValueProvider dProvider = getLawValueProvider(law, "formulaD", fidesComputation, familyConfig);
            final FidesExpressionValueProvider eProvider = getLawValueProvider(law, "formulaE", fidesComputation, familyConfig);
            final FidesExpressionValueProvider fProvider = getLawValueProvider(law, "formulaF", fidesComputation, familyConfig);
            final FidesExpressionValueProvider gProvider = getLawValueProvider(law, "formulaG", fidesComputation, familyConfig);
            final FidesExpressionValueProvider hProvider = getLawValueProvider(law, "formulaH", fidesComputation, familyConfig);
            // Every provider is applied on each call, in a fixed order, even when a factor such as
            // cAmplitude is zero.
            return (fidesItemId, mpPhase) -> {
                final double cAmplitude = cAmplitudeProvider.apply(fidesItemId, mpPhase);
                final double cGamma = cGammaProvider.apply(fidesItemId, mpPhase);
                final double ea = eaProvider.apply(fidesItemId, mpPhase);
                final double cScale = cScaleProvider.apply(fidesItemId, mpPhase);
                final double a = aProvider.apply(fidesItemId, mpPhase);
                final double b = bProvider.apply(fidesItemId, mpPhase);
                final double c = cProvider.apply(fidesItemId, mpPhase);
                final double d = dProvider.apply(fidesItemId, mpPhase);
                final double e = eProvider.apply(fidesItemId, mpPhase);
                final double f = fProvider.apply(fidesItemId, mpPhase);
                final double g = gProvider.apply(fidesItemId, mpPhase);
                final double h = hProvider.apply(fidesItemId, mpPhase);
                // 11604.97 is 1 / Boltzmann constant (in eV/K)
                final double exponent = 11604.966925844261 * ea * cScale * (c - d);
                // Example: with ea=0.1, cScale=1 and c−d=0.001, the exponent is about 1.1605 and
                // exp gives about 3.19. With all other factors 1 and a^b = 2^1 = 2, the result is
                // about 6.38. If c equals d the exponential term is exactly 1.
                final double result = cAmplitude * cGamma * Math.pow(a, b) * e * f * g * h * Math.exp(exponent);
                // Logged at info on every evaluation, not only in debug mode, so a large run
                // writes one line per item and phase.
                LOGGER.info("Law Arrhenius : " + cAmplitude + " * " + cGamma + " * Math.pow(" + a + ", " + b + ") * " + e + " * " + f + " * " + g + " * " + h + " * Math.exp(1 / BOLTZMANN_CST * " + ea + " * " + cScale + " * (" + c + " - " + d + ")) = " + result);
                return result;
            };
        }
        // A null return signals that this handler does not apply to the given law type.
        return null;
    }
}
