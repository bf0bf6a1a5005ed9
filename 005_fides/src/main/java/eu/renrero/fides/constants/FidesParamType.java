/*
 * Five fixed categories used to classify a parameter.
 */
package eu.renrero.fides.constants;

public enum FidesParamType {
	FAMILY_PARAM,
	APPL_STRESS,
	FIDES_TABLE,
	ATTRIBUTE,
	PI;

}
