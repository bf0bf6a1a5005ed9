package com.obtabex.spring.model.dto;

import com.obtabex.spring.service.StdDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * One key/value preference of a user.
 */
@Getter
@Setter
public class UserPreferenceDTO extends StdDTO {

	private String key;

	private String value;
}
