/*
 * Brand colours, kept both as six-digit hex codes and as Color constants built from those codes
 * with StdSwingColorUtils.fromHTML when the class loads.
 */
package com.obtabex.desktop.ui.theme;

import java.awt.Color;

public class ObtabexColors {

    public static final String BLACK_OBTABEX_CODE = "303030";
    public static final String BLUE_OBTABEX_CODE = "1166a5";
    public static final String GREEN_OBTABEX_CODE = "91c144";

    // COLOR

    public static final Color BLACK_OBTABEX = StdSwingColorUtils.fromHTML(BLACK_OBTABEX_CODE);
    public static final Color BLUE_OBTABEX = StdSwingColorUtils.fromHTML(BLUE_OBTABEX_CODE);
    public static final Color GREEN_OBTABEX = StdSwingColorUtils.fromHTML(GREEN_OBTABEX_CODE);

}
