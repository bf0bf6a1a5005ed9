/*
 * Carries a company keyed by a Long id; getEntityKey returns the fixed key "company" for every
 * instance.
 */
package com.obtabex.spring.model.dto;

import com.obtabex.spring.service.StdEntityDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Company a session's user belongs to.
 */
@Getter
@Setter
public class CompanyDTO extends StdEntityDTO<Long> {

	public static final String ENTITY_KEY = "company";

	private Long id;

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}
}
