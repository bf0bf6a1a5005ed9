package eu.renrero.fides.constants;

/**
 * These are question categories, and declaration order sets ordinal() and the order of values().
 */
public enum FidesQuestionType {
	/** Epsilon question */
	EPSILON,
	QA_COMPONENT,
	/** Reliability attribute question */
	RA_COMPONENT,
	QA_MANUF,
	/** Other questions */
	OTHER;
}
