/*
 * Fixes the phase-based value provider to Double results.
 */
package eu.renrero.fides.computation.provider;

public interface FidesNumberValueProvider extends FidesValueProvider<Double> {
}
