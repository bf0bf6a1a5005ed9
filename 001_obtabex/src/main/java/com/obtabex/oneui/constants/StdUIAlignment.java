package com.obtabex.oneui.constants;

/**
 * Positions along one axis: start, middle or end.
 */
public enum StdUIAlignment {
    START,
    MIDDLE,
    END
}
