/*
 * Carries one access right whose identifier is its code field: getId returns code, so setting the
 * code also sets the id.
 */
package com.obtabex.spring.model.dto;

import com.obtabex.spring.model.enumeration.AccessType;
import com.obtabex.spring.service.StdEntityDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Access right, keyed by its code.
 */
@Getter
@Setter
public class AccessDTO extends StdEntityDTO<String> {

	public static final String ENTITY_KEY = "access";

	private String code;

	private AccessType type;

	private String authorityEntityKey;

	/**
	 * A null code gives a null id.
	 */
	@Override
	public String getId() {
		return code;
	}

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}
}
