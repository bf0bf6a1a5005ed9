package com.obtabex.oneui.constants;

/**
 * Direction of a layout element, as taken by StdUISpace.setOrientation.
 */
public enum StdUIOrientation {
    VERTICAL,
    HORIZONTAL;
}
