/*
 * Lists the keyboard shortcuts a button descriptor can carry, each paired with a fixed key string.
 */
package com.obtabex.oneui.button;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum StdUIButtonShortcut {
    ESCAPE("ESCAPE"),
    ENTER("ENTER"),
    CTRL_Z("ctrl Z"),
    CTRL_Y("ctrl Y"),
    CTRL_O("ctrl O"),
    CTRL_X("ctrl X"),
    CTRL_S("ctrl S"),
    CTRL_SHIFT_S("ctrl shift S"),
    CTRL_N("ctrl N"),
    CTRL_V("ctrl V"),
    CTRL_C("ctrl C"),
    CTRL_E("ctrl E");

    /**
     * Set through the Lombok-generated constructor from each constant's argument.
     */
    @Getter
    private final String swingKey;
}
