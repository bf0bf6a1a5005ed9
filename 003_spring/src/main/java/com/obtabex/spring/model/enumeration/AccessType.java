package com.obtabex.spring.model.enumeration;

/**
 * Kind of an access code: a category groups the others; a restriction is never implied by the
 * super admin flag.
 */
public enum AccessType {
	CATEGORY,
	PERMISSION,
	FEATURE,
	RESTRICTION
}
