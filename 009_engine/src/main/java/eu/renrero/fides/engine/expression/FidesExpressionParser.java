/*
 * Turns the text of a FIDES expression into something exp4j can evaluate. Each entry point first
 * normalises the text and scans it for variable names that begin with an underscore. It then
 * builds an exp4j expression with extra functions (min, max, ifelse) and boolean and comparison
 * operators, and validates it once. parseExpression and parseCondition return providers that, on
 * every call, fetch each variable from a FidesComputation for a given item and phase.
 * evaluateExpression instead takes its values once from a map. Debug output is switched by a
 * property read when the class loads.
 */
package eu.renrero.fides.engine.expression;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdMathUtil;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.provider.FidesExpressionPredicateProvider;
import eu.renrero.fides.computation.provider.FidesExpressionValueProvider;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.mp.MPPhaseDTO;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.ValidationResult;
import net.objecthunter.exp4j.function.Function;
import net.objecthunter.exp4j.operator.Operator;

public class FidesExpressionParser {

    private static final StdLogger LOGGER = StdLogger.get(FidesExpressionParser.class);

    /**
     * These precedences are below exp4j's built-in arithmetic operators, so a+1<b compares the
     * sum. A comparison binds tighter than !, so !a==b negates the whole comparison. && and ||
     * share one level, so a mix of them is grouped by associativity and not by giving && priority.
     */
    public final static int PRECEDENCE_OP_NOT = 200;
    public final static int PRECEDENCE_OP_COMPARISON = 300;
    public final static int PRECEDENCE_OP_JUNCTION = 100;

    /**
     * Set at most once, in the static block below. It only gates the LOGGER.debug calls; the log
     * text is still built on every parse and evaluation.
     */
    private static boolean isDebug = false;

    private FidesExpressionParser() {
    }

    static {
        // When the property is absent, isDebug keeps its default of false.
        final String isDebugString = StdSpringUtil.getProperty("std.computation.debug");
        if (isDebugString != null) {
            isDebug = StdSerializeUtil.stringToBoolean(isDebugString);
        }
    }

    /**
     * Parses once and reuses parseExpression's provider. Each call converts the numeric result
     * through StdMathUtil.doubleToBoolean, so conditions can use the custom operators, which yield
     * numbers.
     */
    public static FidesExpressionPredicateProvider parseCondition(final FidesExpression fidesExpression, final FidesComputation fidesComputation) throws FidesComputationException {
        final FidesExpressionValueProvider valueProvider = FidesExpressionParser.parseExpression(fidesExpression, fidesComputation);
        return (fidesItemId, mpPhase) -> {
            final double value = valueProvider.apply(fidesItemId, mpPhase);
            return StdMathUtil.doubleToBoolean(value);
        };
    }

    /**
     * Parsing and validation happen here, once, and a parse error is thrown now. The returned
     * provider reuses the same Expression instance on every call: each call overwrites its
     * variables with values for the given item and phase, then evaluates.
     */
    public static FidesExpressionValueProvider parseExpression(final FidesExpression fidesExpression, final FidesComputation fidesComputation) throws FidesComputationException {
        final String expressionToParse = getExpressionString(fidesExpression);
        // Filled by setupExpression with the underscore-prefixed names found in the text. The loop
        // below asks the computation only for these names.
        final Set<String> variables = new HashSet<>();
        final Expression expression = setupExpression(expressionToParse, variables);
        return (fidesItemId, mpPhase) -> {

            // The builder exists only when there are variables. This keeps the appends inside the
            // loop from running on null, because that loop has no iterations when the set is
            // empty.
            StringBuilder log = null;
            if (!variables.isEmpty()) {
                log = new StringBuilder();
                log.append("Evaluate FIDES Expression : ").append(expressionToParse);
                log.append(" { ");
            }

            Double expressionValue = null;
            try {
                boolean isFirst = true;
                for (String variable : variables) {
                    final Double paramValue = getParamValue(variable, fidesComputation, fidesItemId, mpPhase);
                    // A missing value is not set on the expression. getParamValue has already
                    // recorded an error on the computation, which the check below turns into an
                    // exception.
                    if (paramValue != null) {
                        expression.setVariable(variable, paramValue);
                        if (!isFirst) {
                            log.append(", ");
                        }
                        log.append(variable).append("=").append(paramValue);
                        isFirst = false;
                    }
                    // Checked after every variable, so any error recorded on the computation,
                    // including one from an earlier step, aborts before evaluate is reached.
                    if (fidesComputation.hasError()) {
                        throw new FidesComputationException("An error occured while evaluating expression '" + expressionToParse + "'");
                    }
                }
                expressionValue = expression.evaluate();
            } finally {
                // Runs on both success and failure. After an exception expressionValue is still
                // null, and the log line shows "=> null".
                if (log != null) {
                    log.append(" }  => ").append(expressionValue);
                    if (isDebug) {
                        LOGGER.debug(log.toString());
                    }
                }
            }

            return expressionValue;
        };
    }

    /**
     * A one-shot evaluation that takes values from a map. Keys must match the normalised names,
     * lower case with the leading underscore, for example "_t". Variables absent from the map are
     * left unset on the expression.
     */
    public static Double evaluateExpression(final FidesExpression fidesExpression, final Map<String, Double> paramValues) throws FidesComputationException {
        final String expressionToParse = getExpressionString(fidesExpression);
        final Set<String> variables = new HashSet<>();
        final Expression expression = setupExpression(expressionToParse, variables);
        for (String variable : variables) {
            final Double value = paramValues.get(variable);
            if (value != null) {
                expression.setVariable(variable, value);
            }
        }
        return expression.evaluate();
    }

    /**
     * Lower-cases the text and removes spaces, so "_Temp > 2" becomes "_temp>2". Variable names
     * and map keys are therefore lower case. A null expression or null text gives an empty string.
     */
    private static String getExpressionString(final FidesExpression fidesExpression) {
        if (fidesExpression == null || fidesExpression.getExpression() == null) {
            return "";
        }
        return fidesExpression.getExpression().toLowerCase().replace(" ", "");
    }

    /**
     * Variables must be extracted before building, because exp4j needs every variable name
     * declared on the builder.
     */
    private static Expression setupExpression(final String expressionToParse, final Set<String> variables) throws FidesComputationException {
        extractVariablesAux(expressionToParse, null, variables);
        if (!variables.isEmpty()) {
            String log = "Parsing FIDES Expression : " + expressionToParse;
            log += " {" + StdSerializeUtil.collectionToString(variables) + "}";
            if (isDebug) {
                LOGGER.debug(log);
            }
        }
        final Expression expression = buildExpression(expressionToParse, variables);
        // Passing false validates syntax and function arity without requiring values to be set
        // yet, since values are only assigned at evaluation time.
        final ValidationResult validationResult = expression.validate(false);
        if (!validationResult.isValid()) {
            throw new FidesComputationException("An error occured while parsing expression '" + expressionToParse + "' : " + StdSerializeUtil.collectionToString(validationResult.getErrors()));
        }
        return expression;
    }

    /**
     * Registers the custom functions and operators on top of exp4j's built-ins, declares the
     * extracted variables, then builds the expression.
     */
    private static Expression buildExpression(final String expressionToParse, final Set<String> variables) {
        final ExpressionBuilder expressionBuilder = new ExpressionBuilder(expressionToParse);

        // add custom generic functions
        expressionBuilder.function(new Function("min", 2) {
            @Override
            public double apply(final double... doubles) {
                return Math.min(doubles[0], doubles[1]);
            }
        });

        expressionBuilder.function(new Function("max", 2) {
            @Override
            public double apply(final double... doubles) {
                return Math.max(doubles[0], doubles[1]);
            }
        });

        expressionBuilder.function(new Function("ifelse", 3) {
            @Override
            public double apply(final double... doubles) {
                // Any non-zero condition selects the second argument: ifelse(2,5,7) gives 5 and
                // ifelse(0,5,7) gives 7.
                if (doubles[0] != 0) {
                    return doubles[1];
                } else {
                    return doubles[2];
                }
            }
        });

        // boolean operators

        expressionBuilder.operator(new Operator("&&", 2, false, PRECEDENCE_OP_JUNCTION) {
            @Override
            public double apply(final double... doubles) {
                // Both operands are always evaluated before this runs, so there is no
                // short-circuit; the result is a number produced by StdMathUtil.booleanToDouble.
                final boolean val1 = StdMathUtil.doubleToBoolean(doubles[0]);
                final boolean val2 = StdMathUtil.doubleToBoolean(doubles[1]);
                return StdMathUtil.booleanToDouble(val1 && val2);
            }
        });

        expressionBuilder.operator(new Operator("||", 2, false, PRECEDENCE_OP_JUNCTION) {
            @Override
            public double apply(final double... doubles) {
                final boolean val1 = StdMathUtil.doubleToBoolean(doubles[0]);
                final boolean val2 = StdMathUtil.doubleToBoolean(doubles[1]);
                return StdMathUtil.booleanToDouble(val1 || val2);
            }
        });

        // comparison operators

        expressionBuilder.operator(new Operator("==", 2, false, PRECEDENCE_OP_COMPARISON) {
            @Override
            public double apply(final double... doubles) {
                // Compares doubles exactly, so a computed 0.1+0.2 does not equal 0.3.
                return StdMathUtil.booleanToDouble(doubles[0] == doubles[1]);
            }
        });

        expressionBuilder.operator(new Operator("!=", 2, false, PRECEDENCE_OP_COMPARISON) {
            @Override
            public double apply(final double... doubles) {
                return StdMathUtil.booleanToDouble(doubles[0] != doubles[1]);
            }
        });

        expressionBuilder.operator(new Operator("<=", 2, false, PRECEDENCE_OP_COMPARISON) {
            @Override
            public double apply(final double... doubles) {
                return StdMathUtil.booleanToDouble(doubles[0] <= doubles[1]);
            }
        });

        expressionBuilder.operator(new Operator(">=", 2, false, PRECEDENCE_OP_COMPARISON) {
            @Override
            public double apply(final double... doubles) {
                return StdMathUtil.booleanToDouble(doubles[0] >= doubles[1]);
            }
        });

        expressionBuilder.operator(new Operator("<", 2, false, PRECEDENCE_OP_COMPARISON) {
            @Override
            public double apply(final double... doubles) {
                return StdMathUtil.booleanToDouble(doubles[0] < doubles[1]);
            }
        });

        expressionBuilder.operator(new Operator(">", 2, false, PRECEDENCE_OP_COMPARISON) {
            @Override
            public double apply(final double... doubles) {
                return StdMathUtil.booleanToDouble(doubles[0] > doubles[1]);
            }
        });

        // NOT operator

        expressionBuilder.operator(new Operator("!", 1, true, PRECEDENCE_OP_NOT) {
            @Override
            public double apply(final double... doubles) {
                // Declared unary with precedence 200. In !_a&&_b the ! applies to _a alone,
                // because && has the lower precedence of 100.
                final boolean val = StdMathUtil.doubleToBoolean(doubles[0]);
                return StdMathUtil.booleanToDouble(!val);
            }
        });

        // These names must match the identifiers in the text exactly, or the build fails on an
        // unknown function or variable.
        expressionBuilder.variables(variables);

        return expressionBuilder.build();
    }

    /**
     * A null value is reported on the computation and returned as null, not thrown. The caller
     * checks fidesComputation.hasError to stop.
     */
    private static Double getParamValue(final String param, final FidesComputation fidesComputation, final Long fidesItemId, final MPPhaseDTO mpPhase) throws FidesComputationException {
        final Double value = fidesComputation.getParamValue(param, fidesItemId, mpPhase);
        if (value == null) {
            fidesComputation.logError("No value found for param '" + param + "' of item id '" + fidesItemId + "' with phase : " + mpPhase);
            return null;
        }
        return value;
    }

    /**
     * Consumes the text one token per recursive call. A name starts at "_" and grows until a
     * special token, then is registered. For example, "_a+_b*2" yields {_a, _b}: "+" closes _a,
     * "*" closes _b, and the 2 is skipped because no name is open.
     */
    private static void extractVariablesAux(String fidesExpression, String currentVariable, final Set<String> variables) {

        int specialCharLength = 0;
        if (fidesExpression.isEmpty()) {
            registerVariable(currentVariable, variables);
            return;
        }

        // An "_" only starts a new name when none is open, so "_a_b" is one name. The register
        // call here sees null and adds nothing.
        if (currentVariable == null && fidesExpression.startsWith("_")) {
            registerVariable(currentVariable, variables);
            currentVariable = String.valueOf(fidesExpression.charAt(0));
            fidesExpression = fidesExpression.substring(1);
        } else if ((specialCharLength = matchSpecialChar(fidesExpression)) > 0) {
            registerVariable(currentVariable, variables);
            currentVariable = null;
            fidesExpression = fidesExpression.substring(specialCharLength);
        } else {
            // Characters outside a name, such as digits or letters of functions not in the list,
            // are dropped without starting a name.
            if (currentVariable != null) {
                currentVariable += fidesExpression.charAt(0);
            }
            fidesExpression = fidesExpression.substring(1);
        }
        extractVariablesAux(fidesExpression, currentVariable, variables);
    }

    private static int matchSpecialChar(final String fidesExpression) {
        // Order matters because the first match wins. The two-character "==", "!=", "<=" and ">="
        // come before "<", ">" and "!", so "<=" is consumed whole and not as "<" followed by "=".
        final List<String> specialChars = List.of("+", "-", "*", "/", "^", "%", "==", "!=", "<=", ">=", "<", ">", "!", "&&", "||", "(", ",", ")", "abs(", "ceil(", "floor(", "signum(", "min(", "max(",
                "acos(", "asin(", "atan(", "cos(", "cosh(", "sin(", "sinh(", "tan(", "tanh(", "cbrt(", "exp(", "log(", "log10(", "log2(", "sqrt("
        );
        for (String specialChar : specialChars) {
            if (fidesExpression.startsWith(specialChar)) {
                return specialChar.length();
            }
        }
        return 0;
    }

    private static void registerVariable(final String variable, final Set<String> variables) {
        // Skips the null passed when no name is open, and blank names.
        if (variable == null || variable.isBlank()) {
            return;
        }
        variables.add(variable);
    }


}
