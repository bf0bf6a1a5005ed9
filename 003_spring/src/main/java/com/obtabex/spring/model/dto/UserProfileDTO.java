package com.obtabex.spring.model.dto;

import com.obtabex.spring.service.StdDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * A profile given to a user within a scope (authority entity key and id, "#"/"#" for global).
 */
@Getter
@Setter
public class UserProfileDTO extends StdDTO {

	private ProfileDTO profile;

	private String authorityEntityKey;

	private String authorityEntityId;
}
