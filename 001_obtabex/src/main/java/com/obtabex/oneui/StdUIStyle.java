/*
 * Enum of named styles, each pairing a CSS class name with a hex colour. Lombok generates the
 * constructor and the getters for both values.
 */
package com.obtabex.oneui;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum StdUIStyle {

	STYLE_RED("red", "#FF0000"), STYLE_BLUE("blue", "#0000FF"), STYLE_GREEN("green", "#00FF00"),
	STYLE_YELLOW("yellow", "#F9C55A"), STYLE_GREY("grey", "#808080"),
	STYLE_BACKGROUND_WHITE("back-white", "#ffffff"), STYLE_BACKGROUND_LIGHT_GREY("back-light-grey", "#D3D3D3"),
	STYLE_BACKGROUND_GREY("back-grey", "#808080"), STYLE_BACKGROUND_DARK_GREY("back-dark-grey", "#444444"),
	STYLE_BACKGROUND_GREEN("back-green", "#d2f9e4"), STYLE_BACKGROUND_RED("back-red", "#ffcfcc"),
	STYLE_BACKGROUND_BLUE("back-blue", "#cfe2fc"), STYLE_BACKGROUND_BLACK("back-black", "#192434");

	/**
	 * Hex values can repeat: STYLE_GREY and STYLE_BACKGROUND_GREY are both #808080 and differ only
	 * in class name.
	 */
	private final String className;
	private final String hexValue;
}
