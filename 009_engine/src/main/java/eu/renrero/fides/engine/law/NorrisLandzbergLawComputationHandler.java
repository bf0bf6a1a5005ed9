/*
 * Builds a stress value provider for a thermal cycling law that extends the cycle-amplitude term
 * with a capped theta ratio and three extra formula factors. computeStressProvider resolves
 * fourteen parameters once through getLawValueProvider. The returned lambda evaluates them per
 * item and phase, reads thetaCycling, the cycle amplitude, the maximum temperature, the cycle
 * count and the calendar time from the phase, and multiplies these factors with an exponential
 * temperature term. It then logs the expanded formula and returns the product. A law that is not a
 * LawNorrisLandzbergDTO yields null.
 */
package eu.renrero.fides.engine.law;

import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.config.FidesComputationFamilyConfig;
import eu.renrero.fides.computation.provider.FidesExpressionValueProvider;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.model.law.LawDTO;
import eu.renrero.fides.model.law.LawNorrisLandzbergDTO;

public class NorrisLandzbergLawComputationHandler implements LawComputationHandler {

    private static final StdLogger LOGGER = StdLogger.get(NorrisLandzbergLawComputationHandler.class);

    @Override
    public FidesExpressionValueProvider computeStressProvider(LawDTO law, FidesComputation fidesComputation, FidesComputationFamilyConfig familyConfig)
            throws FidesComputationException {
        // Every parameter expression is parsed here, before the lambda exists, so each evaluation
        // only applies providers that are already parsed.
        if (law instanceof LawNorrisLandzbergDTO lawNorrisLandzberg) {
            FidesExpressionValueProvider cAmplitudeProvider = getLawValueProvider(law, "cAmplitude", fidesComputation, familyConfig);
            FidesExpressionValueProvider cGammaProvider = getLawValueProvider(law, "cGamma", fidesComputation, familyConfig);
            FidesExpressionValueProvider cScaleProvider = getLawValueProvider(law, "cScale", fidesComputation, familyConfig);
            FidesExpressionValueProvider cMouldingProvider = getLawValueProvider(law, "cMoulding", fidesComputation, familyConfig);
            FidesExpressionValueProvider n0Provider = getLawValueProvider(law, "n0", fidesComputation, familyConfig);
            FidesExpressionValueProvider theta0Provider = getLawValueProvider(law, "theta0", fidesComputation, familyConfig);
            FidesExpressionValueProvider deltaT0Provider = getLawValueProvider(law, "deltaT0", fidesComputation, familyConfig);
            FidesExpressionValueProvider eaProvider = getLawValueProvider(law, "ea", fidesComputation, familyConfig);
            FidesExpressionValueProvider t0Provider = getLawValueProvider(law, "t0", fidesComputation, familyConfig);
            FidesExpressionValueProvider mProvider = getLawValueProvider(law, "m", fidesComputation, familyConfig);
            FidesExpressionValueProvider pProvider = getLawValueProvider(law, "p", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaAProvider = getLawValueProvider(law, "formulaA", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaBProvider = getLawValueProvider(law, "formulaB", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaCProvider = getLawValueProvider(law, "formulaC", fidesComputation, familyConfig);

            // The lambda keeps fidesComputation, so HMC membership and the choice of modifier are
            // settled per item each time it runs.
            return (fidesItemId, mpPhase) -> {
                double cAmplitude = cAmplitudeProvider.apply(fidesItemId, mpPhase);
                double cGamma = cGammaProvider.apply(fidesItemId, mpPhase);
                double cScale = cScaleProvider.apply(fidesItemId, mpPhase);
                double cMoulding = cMouldingProvider.apply(fidesItemId, mpPhase);
                double n0 = n0Provider.apply(fidesItemId, mpPhase);
                double theta0 = theta0Provider.apply(fidesItemId, mpPhase);
                double deltaT0 = deltaT0Provider.apply(fidesItemId, mpPhase);
                double ea = eaProvider.apply(fidesItemId, mpPhase);
                double t0 = t0Provider.apply(fidesItemId, mpPhase);
                double m = mProvider.apply(fidesItemId, mpPhase);
                double p = pProvider.apply(fidesItemId, mpPhase);
                double formulaA = formulaAProvider.apply(fidesItemId, mpPhase);
                double formulaB = formulaBProvider.apply(fidesItemId, mpPhase);
                double formulaC = formulaCProvider.apply(fidesItemId, mpPhase);

                // The phase cycling fields bypass the parameter providers, so modifiers cannot
                // alter them; a null field would throw NullPointerException on doubleValue().
                double thetaCy = mpPhase.getThetaCycling().doubleValue();
                double deltaTCy = mpPhase.getDeltaTCycling().doubleValue();
                double tMaxCy = mpPhase.getTMaxCycling().doubleValue();
                // doubleValue() keeps a fractional cycle count for the division below.
                double nCycling = mpPhase.getNCycling().doubleValue();
                double timePhase = mpPhase.getCalendarTime().doubleValue();

                // 11604.966925844261 equals 1 / BOLTZMANN_CST. Example: t0 = 20, deltaT0 = 20 and
                // tMaxCy = 60 give 1/313 - 1/333 ≈ 0.000192, so the exponent is about 2.23 * ea *
                // cScale. A tMaxCy below t0 + deltaT0 makes the exponent negative and the factor
                // below 1.
                double exponent = 11604.966925844261 * ea * cScale * ((1 / (273 + t0 + deltaT0)) - (1 / (273 + tMaxCy)));
                // cMoulding counts only for items in HMC; every other item gets 1.
                double cHMC = fidesComputation.isInHmc(fidesItemId) ? cMoulding : 1d;
                double result = cAmplitude * cGamma * cHMC * formulaA * formulaB * formulaC;
                // This is double division, so an n0 or timePhase of zero yields Infinity or NaN
                // rather than an exception. Example: n0 = 2, nCycling = 730 and timePhase = 8760
                // give 12 * 0.0833 = 1.
                result *= (24 / n0) * (nCycling / timePhase);
                // Both theta values are capped at 2 before dividing, so any value above 2 adds
                // nothing. Example: thetaCy = 5, theta0 = 1 and p = 0.33 give (2/1)^0.33 ≈ 1.26,
                // while thetaCy = 3 and theta0 = 3 give (2/2)^p = 1.
                result *= Math.pow(Math.min(thetaCy, 2d) / Math.min(theta0, 2d), p);
                // Example: deltaTCy = 40, deltaT0 = 20 and m = 1.9 give 2^1.9 ≈ 3.73; a deltaT0 of
                // zero makes the ratio Infinity or NaN.
                result *= Math.pow(deltaTCy / deltaT0, m);
                result *= Math.exp(exponent);

                // The log mirrors the evaluated formula with the real values and prints cMoulding
                // only for items in HMC, as cHMC does.
                LOGGER.info("Law Norris-Landzberg : " + cAmplitude + " * " + cGamma + " * " + (fidesComputation.isInHmc(fidesItemId) ? cMoulding + " * " : "") + formulaA + " * " + formulaB
                        + " * " + formulaC + " * ((24 / " + n0 + ") * (" + nCycling + " / " + timePhase + ")) * Math.pow(Math.min(" + thetaCy + ", 2d) / Math.min(" + theta0 + ", 2d), "
                        + p + ") * Math.pow(" + deltaTCy + " / " + deltaT0 + ", " + m + ") * Math.exp( 1 / BOLTZMANN_CST * " + ea + " * " + cScale
                        + " * ((1 / (273 + " + t0 + " + " + deltaT0 + ")) - (1 / (273 + " + tMaxCy + "))) ) = " + result);
                return result;
            };
        }
        // A mismatched law type returns null rather than throwing, so callers must check for null.
        return null;
    }
}
