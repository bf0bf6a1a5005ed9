/*
 * Fixes the phase-based value provider to String results.
 */
package eu.renrero.fides.computation.provider;

public interface FidesStringValueProvider extends FidesValueProvider<String> {
}
