package com.obtabex.desktop.ui.theme;

import java.awt.Color;

/**
 * Colors from HTML hex codes such as "#5c358c" or "1166a5"; the leading '#' is optional.
 */
public class StdSwingColorUtils {

    private StdSwingColorUtils() {
    }

    /**
     * Throws NumberFormatException when the code is not a hex number.
     */
    public static Color fromHTML(String htmlCode) {
        String hex = htmlCode.startsWith("#") ? htmlCode.substring(1) : htmlCode;
        return new Color(Integer.parseInt(hex, 16));
    }

    public static Color getColorFromHtml(String htmlCode) {
        return fromHTML(htmlCode);
    }

}
