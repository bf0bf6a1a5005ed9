/*
 * Builds a stress value provider for an activation law whose exponential term takes its difference
 * entirely from two parameters. computeStressProvider prepares eleven parameter providers through
 * getLawValueProvider. The returned lambda evaluates them per item and phase, multiplies the scale
 * factors, the larger of formulaA and a power term, and the exponential, then logs the expanded
 * formula and returns the result. Non-Eyring laws give null.
 */
package eu.renrero.fides.engine.law;

import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.config.FidesComputationFamilyConfig;
import eu.renrero.fides.computation.provider.FidesExpressionValueProvider;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.model.law.LawDTO;
import eu.renrero.fides.model.law.LawEyringDTO;

public class EyringLawComputationHandler implements LawComputationHandler {

    private static final StdLogger LOGGER = StdLogger.get(EyringLawComputationHandler.class);

    @Override
    public FidesExpressionValueProvider computeStressProvider(LawDTO law, FidesComputation fidesComputation, FidesComputationFamilyConfig familyConfig)
            throws FidesComputationException {
        // Providers are created once here; only their evaluation runs per phase.
        if (law instanceof LawEyringDTO lawEyring) {
            FidesExpressionValueProvider cAmplitudeProvider = getLawValueProvider(law, "cAmplitude", fidesComputation, familyConfig);
            FidesExpressionValueProvider cGammaProvider = getLawValueProvider(law, "cGamma", fidesComputation, familyConfig);
            FidesExpressionValueProvider cScaleProvider = getLawValueProvider(law, "cScale", fidesComputation, familyConfig);
            FidesExpressionValueProvider eaProvider = getLawValueProvider(law, "ea", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaAProvider = getLawValueProvider(law, "formulaA", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaBProvider = getLawValueProvider(law, "formulaB", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaCProvider = getLawValueProvider(law, "formulaC", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaDProvider = getLawValueProvider(law, "formulaD", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaEProvider = getLawValueProvider(law, "formulaE", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaFProvider = getLawValueProvider(law, "formulaF", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaGProvider = getLawValueProvider(law, "formulaG", fidesComputation, familyConfig);

            // No field of mpPhase is read directly; the phase reaches the result only through the
            // parameter providers.
            return (fidesItemId, mpPhase) -> {
                double cAmplitude = cAmplitudeProvider.apply(fidesItemId, mpPhase);
                double cGamma = cGammaProvider.apply(fidesItemId, mpPhase);
                double cScale = cScaleProvider.apply(fidesItemId, mpPhase);
                double ea = eaProvider.apply(fidesItemId, mpPhase);
                double formulaA = formulaAProvider.apply(fidesItemId, mpPhase);
                double formulaB = formulaBProvider.apply(fidesItemId, mpPhase);
                double formulaC = formulaCProvider.apply(fidesItemId, mpPhase);
                double formulaD = formulaDProvider.apply(fidesItemId, mpPhase);
                double formulaE = formulaEProvider.apply(fidesItemId, mpPhase);
                double formulaF = formulaFProvider.apply(fidesItemId, mpPhase);
                double formulaG = formulaGProvider.apply(fidesItemId, mpPhase);

                // 11604.966925844261 equals 1 / BOLTZMANN_CST. The difference formulaD - formulaE
                // is used as given, with no 273 offset or reciprocal applied here. Example: ea *
                // cScale = 0.7 and formulaD - formulaE = 0.0002 give an exponent of about 1.62.
                double exponent = 11604.966925844261 * ea * cScale * (formulaD - formulaE);
                double result = cAmplitude * cGamma * formulaF * formulaG;
                // Example: formulaA = 1, formulaB = 0.5 and formulaC = 2 give max(1, 0.25) = 1, so
                // formulaA acts as a lower bound on the power term.
                result *= Math.max(formulaA, Math.pow(formulaB, formulaC));
                // Equal formulaD and formulaE give exp(0) = 1, while a large positive exponent can
                // overflow to Infinity.
                result *= Math.exp(exponent);

                // The log mirrors the evaluated formula with the concrete values, followed by the
                // result.
                LOGGER.info("Law Eyring : " + cAmplitude + " * " + cGamma + " * " + formulaF + " * " + formulaG + " * Math.max(" + formulaA + ", Math.pow(" + formulaB + ", "
                        + formulaC + ")) * Math.exp( 1 / BOLTZMANN_CST * " + ea + " * " + cScale + " * (" + formulaD + " - " + formulaE + ") ) = " + result);
                return result;
            };
        }
        // A law that is not a LawEyringDTO gets null.
        return null;
    }

}
