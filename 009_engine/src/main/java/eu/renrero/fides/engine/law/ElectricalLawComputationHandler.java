/*
 * Produces a stress value provider for a purely multiplicative law over fourteen configurable
 * parameters. computeStressProvider turns each named parameter into a value provider with
 * getLawValueProvider. It then returns a lambda that evaluates all of them for one item and phase,
 * multiplies the plain factors, the larger of two factors and three power terms, logs the expanded
 * formula and returns the result. Unlike the cycling handlers, it reads no field of the phase
 * itself: every input comes through the parameter providers. Laws of another type give null.
 */
package eu.renrero.fides.engine.law;

import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.config.FidesComputationFamilyConfig;
import eu.renrero.fides.computation.provider.FidesExpressionValueProvider;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.model.law.LawDTO;
import eu.renrero.fides.model.law.LawElectricalDTO;

public class ElectricalLawComputationHandler implements LawComputationHandler {

    private static final StdLogger LOGGER = StdLogger.get(ElectricalLawComputationHandler.class);

    @Override
    public FidesExpressionValueProvider computeStressProvider(LawDTO law, FidesComputation fidesComputation, FidesComputationFamilyConfig familyConfig)
            throws FidesComputationException {
        // The parameter names passed below must match the law DTO's field names, because
        // getLawValueProvider reads each default expression by reflection under that name.
        if (law instanceof LawElectricalDTO lawElectrical) {
            FidesExpressionValueProvider cAmplitudeProvider = getLawValueProvider(law, "cAmplitude", fidesComputation, familyConfig);
            FidesExpressionValueProvider cGammaProvider = getLawValueProvider(law, "cGamma", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaAProvider = getLawValueProvider(law, "formulaA", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaBProvider = getLawValueProvider(law, "formulaB", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaCProvider = getLawValueProvider(law, "formulaC", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaDProvider = getLawValueProvider(law, "formulaD", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaEProvider = getLawValueProvider(law, "formulaE", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaFProvider = getLawValueProvider(law, "formulaF", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaGProvider = getLawValueProvider(law, "formulaG", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaHProvider = getLawValueProvider(law, "formulaH", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaIProvider = getLawValueProvider(law, "formulaI", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaJProvider = getLawValueProvider(law, "formulaJ", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaKProvider = getLawValueProvider(law, "formulaK", fidesComputation, familyConfig);
            FidesExpressionValueProvider formulaLProvider = getLawValueProvider(law, "formulaL", fidesComputation, familyConfig);

            // Each call evaluates all fourteen providers again, so the result follows per-item HMC
            // modifiers and any phase-dependent expressions.
            return (fidesItemId, mpPhase) -> {
                double cAmplitude = cAmplitudeProvider.apply(fidesItemId, mpPhase);
                double cGamma = cGammaProvider.apply(fidesItemId, mpPhase);
                double formulaA = formulaAProvider.apply(fidesItemId, mpPhase);
                double formulaB = formulaBProvider.apply(fidesItemId, mpPhase);
                double formulaC = formulaCProvider.apply(fidesItemId, mpPhase);
                double formulaD = formulaDProvider.apply(fidesItemId, mpPhase);
                double formulaE = formulaEProvider.apply(fidesItemId, mpPhase);
                double formulaF = formulaFProvider.apply(fidesItemId, mpPhase);
                double formulaG = formulaGProvider.apply(fidesItemId, mpPhase);
                double formulaH = formulaHProvider.apply(fidesItemId, mpPhase);
                double formulaI = formulaIProvider.apply(fidesItemId, mpPhase);
                double formulaJ = formulaJProvider.apply(fidesItemId, mpPhase);
                double formulaK = formulaKProvider.apply(fidesItemId, mpPhase);
                double formulaL = formulaLProvider.apply(fidesItemId, mpPhase);

                // A zero in any of these factors makes the whole stress zero, whatever the
                // remaining terms are.
                double result = cAmplitude * cGamma * formulaA * formulaB * formulaC * formulaL;
                // Example: formulaD = 0.3 and formulaE = 0.5 keep 0.5; if either value is NaN,
                // Math.max returns NaN.
                result *= Math.max(formulaD, formulaE);
                // Math.pow gives NaN for a negative base with a non-integer exponent and Infinity
                // for a zero base with a negative exponent, and either carries into the result.
                // Example: formulaF = 2 and formulaG = 3 contribute 8, while formulaG = 0
                // contributes 1 for any base, which neutralises the term.
                result *= Math.pow(formulaF, formulaG);
                // The same power rules apply to formulaH and formulaI; for example, formulaH = 4
                // and formulaI = 0.5 contribute 2.
                result *= Math.pow(formulaH, formulaI);
                result *= Math.pow(formulaJ, formulaK);

                // The logged string reproduces the evaluated formula term by term with the
                // concrete values, followed by the result.
                LOGGER.info("Law Eletrical : " + cAmplitude + " * " + cGamma + " * " + formulaA + " * " + formulaB + " * " + formulaC + " * " + formulaL + " * Math.max("
                        + formulaD + ", " + formulaE + ") * Math.pow(" + formulaF + ", " + formulaG + ") * Math.pow(" + formulaH + ", " + formulaI + ") * Math.pow(" + formulaJ
                        + ", " + formulaK + ") = " + result);
                return result;
            };
        }
        // A law that is not a LawElectricalDTO gets no provider, only null.
        return null;
    }

}
