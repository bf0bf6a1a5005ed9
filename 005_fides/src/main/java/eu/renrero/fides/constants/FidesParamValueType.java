/*
 * Four kinds of value a parameter can hold: numeric, list, boolean, string.
 */
package eu.renrero.fides.constants;

public enum FidesParamValueType {
	NUMERIC, LIST, BOOL, STRING;

}
