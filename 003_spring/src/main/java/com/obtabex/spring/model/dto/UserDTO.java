package com.obtabex.spring.model.dto;

import com.obtabex.spring.service.StdEntityDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * User of a session, named by its email.
 */
@Getter
@Setter
public class UserDTO extends StdEntityDTO<Long> {

	public static final String ENTITY_KEY = "user";

	private Long id;

	private String email;

	private Boolean isSuperAdmin;

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}
}
