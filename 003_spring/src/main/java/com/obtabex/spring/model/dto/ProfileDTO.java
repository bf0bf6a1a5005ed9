/*
 * Carries a profile whose name doubles as its id through getId, with a label held alongside.
 */
package com.obtabex.spring.model.dto;

import com.obtabex.spring.service.StdEntityDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Profile, keyed by its name.
 */
@Getter
@Setter
public class ProfileDTO extends StdEntityDTO<String> {

	public static final String ENTITY_KEY = "profile";

	private String name;

	private String label;

	/**
	 * Renaming a profile changes its id.
	 */
	@Override
	public String getId() {
		return name;
	}

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}
}
