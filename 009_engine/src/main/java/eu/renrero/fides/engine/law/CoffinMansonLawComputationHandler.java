/*
 * Builds a per-item, per-phase stress value for a thermal cycling law from eleven law parameters
 * and the phase's own cycling data. computeStressProvider resolves each parameter once into a
 * value provider through getLawValueProvider. It then returns a lambda that evaluates every
 * provider for the given item and phase, combines them with the phase's cycle amplitude, maximum
 * temperature, cycle count and calendar time, logs the expanded formula and returns the product. A
 * law that is not a LawCoffinMansonDTO yields null instead of a provider.
 */
package eu.renrero.fides.engine.law;

import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.config.FidesComputationFamilyConfig;
import eu.renrero.fides.computation.provider.FidesExpressionValueProvider;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.model.law.LawCoffinMansonDTO;
import eu.renrero.fides.model.law.LawDTO;

public class CoffinMansonLawComputationHandler implements LawComputationHandler {

    private static final StdLogger LOGGER = StdLogger.get(CoffinMansonLawComputationHandler.class);

    @Override
    public FidesExpressionValueProvider computeStressProvider(LawDTO law, FidesComputation fidesComputation, FidesComputationFamilyConfig familyConfig)
            throws FidesComputationException {
        // The parameter providers are built here, once and outside the lambda, so expression
        // parsing happens a single time and each later evaluation only applies them.
        if (law instanceof LawCoffinMansonDTO lawCoffinManson) {
            FidesExpressionValueProvider cAmplitudeProvider = getLawValueProvider(law, "cAmplitude", fidesComputation, familyConfig);
            FidesExpressionValueProvider cGammaProvider = getLawValueProvider(law, "cGamma", fidesComputation, familyConfig);
            FidesExpressionValueProvider cScaleProvider = getLawValueProvider(law, "cScale", fidesComputation, familyConfig);
            FidesExpressionValueProvider cMouldingProvider = getLawValueProvider(law, "cMoulding", fidesComputation, familyConfig);
            FidesExpressionValueProvider n0Provider = getLawValueProvider(law, "n0", fidesComputation, familyConfig);
            FidesExpressionValueProvider deltaT0Provider = getLawValueProvider(law, "deltaT0", fidesComputation, familyConfig);
            FidesExpressionValueProvider eaProvider = getLawValueProvider(law, "ea", fidesComputation, familyConfig);
            FidesExpressionValueProvider t0Provider = getLawValueProvider(law, "t0", fidesComputation, familyConfig);
            FidesExpressionValueProvider mProvider = getLawValueProvider(law, "m", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaAProvider = getLawValueProvider(law, "formulaA", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaBProvider = getLawValueProvider(law, "formulaB", fidesComputation, familyConfig);

            // The lambda captures fidesComputation, so HMC membership, and with it the choice of
            // modifier, is checked per item each time it runs.
            return (fidesItemId, mpPhase) -> {
                double cAmplitude = cAmplitudeProvider.apply(fidesItemId, mpPhase);
                double cGamma = cGammaProvider.apply(fidesItemId, mpPhase);
                double cScale = cScaleProvider.apply(fidesItemId, mpPhase);
                double cMoulding = cMouldingProvider.apply(fidesItemId, mpPhase);
                double n0 = n0Provider.apply(fidesItemId, mpPhase);
                double deltaT0 = deltaT0Provider.apply(fidesItemId, mpPhase);
                double ea = eaProvider.apply(fidesItemId, mpPhase);
                double t0 = t0Provider.apply(fidesItemId, mpPhase);
                double m = mProvider.apply(fidesItemId, mpPhase);
                double formulaA = formulaAProvider.apply(fidesItemId, mpPhase);
                double formulaB = formulaBProvider.apply(fidesItemId, mpPhase);

                // These phase fields are read from mpPhase directly rather than through law
                // parameters, so modifiers cannot alter them; a null field would throw
                // NullPointerException on doubleValue().
                double deltaTCy = mpPhase.getDeltaTCycling().doubleValue();
                double tMaxCy = mpPhase.getTMaxCycling().doubleValue();
                // doubleValue() keeps a fractional cycle count for the division below.
                double nCycling = mpPhase.getNCycling().doubleValue();
                double timePhase = mpPhase.getCalendarTime().doubleValue();

                // 11604.966925844261 equals 1 / BOLTZMANN_CST, as the log text shows. Example: t0
                // = 20, deltaT0 = 20 and tMaxCy = 60 give 1/313 - 1/333 ≈ 0.000192, so the
                // exponent is about 2.23 * ea * cScale. The int 1 divides a double here, so
                // nothing is truncated.
                double exponent = 11604.966925844261 * ea * cScale * ((1 / (273 + t0 + deltaT0)) - (1 / (273 + tMaxCy)));
                // cMoulding counts only for items inside HMC; every other item gets a neutral
                // factor of 1.
                double cHMC = fidesComputation.isInHmc(fidesItemId) ? cMoulding : 1d;
                double result = cAmplitude * cGamma * cHMC * Math.pow(formulaA, formulaB);
                // This is double division, so an n0 or timePhase of zero gives Infinity or NaN
                // rather than an exception. Example: n0 = 2, nCycling = 365 and timePhase = 8760
                // give 12 * 0.0417 = 0.5.
                result *= (24 / n0) * (nCycling / timePhase);
                // Example: deltaTCy = 40, deltaT0 = 20 and m = 1.9 give 2^1.9 ≈ 3.73.
                result *= Math.pow(deltaTCy / deltaT0, m);
                result *= Math.exp(exponent);

                // The log repeats the formula with the actual values and prints the moulding term
                // only for items in HMC, mirroring cHMC.
                LOGGER.info("Law Coffin-Manson : " + cAmplitude + " * " + cGamma + (fidesComputation.isInHmc(fidesItemId) ? " * " + cMoulding : "") + " * Math.pow("
                        + formulaA + ", " + formulaB + ") * ((24 / " + n0 + ") * (" + nCycling + " / " + timePhase + ")) * Math.pow(" + deltaTCy + " / " + deltaT0 + ", "
                        + m + ") * Math.exp( 1 / BOLTZMANN_CST * " + ea + " * " + cScale + " * ((1 / (273 + " + t0 + " + " + deltaT0 + ")) - (1 / (273 + " + tMaxCy + "))) ) = "
                        + result);
                return result;
            };
        }
        // A mismatched law type returns null rather than throwing, so callers must check for null.
        return null;
    }
}
