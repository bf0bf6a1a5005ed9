/*
 * Builds a stress provider for a chemical law. It fetches providers for seven named law values
 * once, and on each call multiplies all of them for the item and phase. Each result is logged with
 * its factors, and a law of any other type yields null.
 */
package eu.renrero.fides.engine.law;

import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.config.FidesComputationFamilyConfig;
import eu.renrero.fides.computation.provider.FidesExpressionValueProvider;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.model.law.LawChemicalDTO;
import eu.renrero.fides.model.law.LawDTO;

public class ChemicalLawComputationHandler implements LawComputationHandler {

    private static final StdLogger LOGGER = StdLogger.get(ChemicalLawComputationHandler.class);

    @Override
    public FidesExpressionValueProvider computeStressProvider(LawDTO law, FidesComputation fidesComputation, FidesComputationFamilyConfig familyConfig) throws FidesComputationException {
        // The pattern variable is not used; values come from getLawValueProvider by field name.
        if (law instanceof LawChemicalDTO lawChemical) {
            final FidesExpressionValueProvider cAmplitudeProvider = getLawValueProvider(law, "cAmplitude", fidesComputation, familyConfig);
            final FidesExpressionValueProvider cGammaProvider = getLawValueProvider(law, "cGamma", fidesComputation, familyConfig);
            final FidesExpressionValueProvider aProvider = getLawValueProvider(law, "formulaA", fidesComputation, familyConfig);
            final FidesExpressionValueProvider piSalineProvider = getLawValueProvider(law, "piSaline", fidesComputation, familyConfig);
            final FidesExpressionValueProvider piZoneProvider = getLawValueProvider(law, "piZone", fidesComputation, familyConfig);
            final FidesExpressionValueProvider piEnvProvider = getLawValueProvider(law, "piEnv", fidesComputation, familyConfig);
            final FidesExpressionValueProvider piProtectionProvider = getLawValueProvider(law, "piProtection", fidesComputation, familyConfig);
            return (fidesItemId, mpPhase) -> {
                final double cAmplitude = cAmplitudeProvider.apply(fidesItemId, mpPhase);
                final double cGamma = cGammaProvider.apply(fidesItemId, mpPhase);
                final double a = aProvider.apply(fidesItemId, mpPhase);
                final double piSaline = piSalineProvider.apply(fidesItemId, mpPhase);
                final double piZone = piZoneProvider.apply(fidesItemId, mpPhase);
                final double piEnv = piEnvProvider.apply(fidesItemId, mpPhase);
                final double piProtection = piProtectionProvider.apply(fidesItemId, mpPhase);

                // A pure product, so any factor of zero makes the result zero. For example, 2 × 1
                // × 0.5 × 1.2 × 1 × 1 × 0.8 gives 0.96.
                double result = cAmplitude * cGamma * a;
                result *= piSaline * piEnv * piZone * piProtection;

                LOGGER.info("Law Chemical : " + cAmplitude + " * " + cGamma + " * " + a + " * " + piSaline + " * " + piEnv + " * " + piZone + " * " + piProtection + " = " + result);
                return result;
            };
        }
        // A null return signals that this handler does not apply to the given law type.
        return null;
    }
}
