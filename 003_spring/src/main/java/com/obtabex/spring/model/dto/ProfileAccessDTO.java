/*
 * Links one ProfileDTO to one AccessDTO as a grant row with its own Long id; the entity key is
 * always "profileAccess".
 */
package com.obtabex.spring.model.dto;

import com.obtabex.spring.service.StdEntityDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Grant of one access to one profile.
 */
@Getter
@Setter
public class ProfileAccessDTO extends StdEntityDTO<Long> {

	public static final String ENTITY_KEY = "profileAccess";

	private Long id;

	private ProfileDTO profile;

	private AccessDTO access;

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}
}
