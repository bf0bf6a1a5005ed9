/*
 * Defines the contract for turning a law definition into a stress value provider, and supplies the
 * parameter resolution that each handler here uses. getLawValueProvider looks up modifier rules in
 * the family configuration by the law's key and the parameter name. It parses each rule's
 * condition and value, plus the law's own default expression, once. It then returns a lambda that
 * picks a value per item and phase.
 */
package eu.renrero.fides.engine.law;

import com.obtabex.utils.collection.StdPair;
import com.obtabex.utils.util.StdReflectionUtil;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.config.FidesComputationFamilyConfig;
import eu.renrero.fides.computation.provider.FidesExpressionPredicateProvider;
import eu.renrero.fides.computation.provider.FidesExpressionValueProvider;
import eu.renrero.fides.engine.expression.FidesExpressionParser;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.law.LawDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface LawComputationHandler {

    /**
     * The handlers multiply by this constant's reciprocal, written out as the literal
     * 11604.966925844261, instead of dividing by it.
     */
    double BOLTZMANN_CST = 0.00008617;

    /**
     * The implementations shown return null when the law is not of their own DTO type.
     */
    FidesExpressionValueProvider computeStressProvider(LawDTO law, FidesComputation fidesComputation, FidesComputationFamilyConfig familyConfig) throws FidesComputationException;

    /**
     * paramName serves two purposes: it keys the modifier map and names the FidesExpression field
     * read from the law by reflection.
     */
    default FidesExpressionValueProvider getLawValueProvider(LawDTO law, String paramName, FidesComputation fidesComputation, FidesComputationFamilyConfig familyConfig)
            throws FidesComputationException {

        List<StdPair<FidesExpressionPredicateProvider, FidesExpressionValueProvider>> lawModifierValueProviders = new ArrayList<>();
        // A missing law key or parameter entry leaves the modifier list empty, so only the default
        // expression applies.
        Map<String, List<StdPair<FidesExpression, FidesExpression>>> lawModifierSubMap = familyConfig.getLawModifiers().get(law.getLawKey());
        if (lawModifierSubMap != null) {
            List<StdPair<FidesExpression, FidesExpression>> lawParamModifiers = lawModifierSubMap.get(paramName);
            if (lawParamModifiers != null) {
                // List order is kept, and it sets the rule priority at evaluation.
                for (StdPair<FidesExpression, FidesExpression> lawParamModifier : lawParamModifiers) {
                    FidesExpressionPredicateProvider conditionProvider = FidesExpressionParser.parseCondition(lawParamModifier.getE1(), fidesComputation);
                    FidesExpressionValueProvider valueProvider = FidesExpressionParser.parseExpression(lawParamModifier.getE2(), fidesComputation);
                    lawModifierValueProviders.add(StdPair.of(conditionProvider, valueProvider));
                }
            }
        }

        FidesExpression defaultValue = StdReflectionUtil.getValue(law, paramName, FidesExpression.class);
        FidesExpressionValueProvider defaultValueProvider = FidesExpressionParser.parseExpression(defaultValue, fidesComputation);

        return (fidesItemId, mpPhase) -> {
            // Modifiers apply only to items in HMC, and the first rule whose condition holds wins.
            // Example: rules [c1→v1, c2→v2] with both conditions true return v1.
            if (fidesComputation.isInHmc(fidesItemId)) {
                for (StdPair<FidesExpressionPredicateProvider, FidesExpressionValueProvider> lawModifierValueProvider : lawModifierValueProviders) {
                    FidesExpressionPredicateProvider conditionProvider = lawModifierValueProvider.getE1();
                    FidesExpressionValueProvider valueProvider = lawModifierValueProvider.getE2();
                    if (conditionProvider.apply(fidesItemId, mpPhase)) {
                        return valueProvider.apply(fidesItemId, mpPhase);
                    }
                }
            }
            // Items outside HMC, or in HMC with no matching condition, get the law's own
            // expression.
            return defaultValueProvider.apply(fidesItemId, mpPhase);
        };
    }

}
