package com.obtabex.desktop.ui.theme;

import com.formdev.flatlaf.FlatIntelliJLaf;

import java.awt.Color;
import java.awt.Font;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * Utility to generate Java const for swing UIkeys
 */
public class StdSwingUIKeysGenerator {

    /**
     * Only dots are replaced, e.g. "Button.background" becomes "BUTTON_BACKGROUND".
     */
    private static String toJavaMemberName(String uikey) {
        return uikey.toUpperCase().replace('.', '_');
    }

    public static void main(String[] args) {

        // Standalone program; installs FlatLaf so the listed keys and values are FlatLaf's.
        FlatIntelliJLaf.setup();

        UIDefaults defaultVAlues = UIManager.getLookAndFeelDefaults();

        // Filtrer et trier les clés
        List<Object> stringKeys = defaultVAlues.keySet().stream()
                .filter(String.class::isInstance)
                .toList();

        // Only String keys remain, so the TreeSet sorts them in natural String order, giving
        // stable output.
        Set<Object> sortedKeys = new TreeSet<>(stringKeys);

        StringBuilder sb = new StringBuilder();

        // Parcourir les clés triées
        for (Object key : sortedKeys) {
            sb.append("public static final String ");

            sb.append(toJavaMemberName(String.valueOf(key)));
            sb.append(" = \"");
            sb.append(String.valueOf(key));
            sb.append("\"; //");

            // Reads through UIManager, so developer overrides show instead of look and feel
            // values.
            Object defaultValue = UIManager.get(key);

            if (defaultValue instanceof Map<?, ?> map) {
                sb.append(toString(map));
            } else if (defaultValue instanceof Color color) {
                sb.append(toHTMLString(color));
            } else if (defaultValue instanceof Font) {
                sb.append(defaultValue.toString().replaceAll(Pattern.quote("javax.swing.plaf.FontUIResource"), ""));
            } else {
                if (defaultValue != null) {
                    sb.append(defaultValue.getClass().getSimpleName());
                    sb.append(": ");
                }

                sb.append(defaultValue);
            }

            sb.append("\n");
        }
        System.out.println(sb);
    }

    public static String toHTMLString(Color color) {
        // Two lowercase hex digits per channel, alpha ignored; e.g. red 255, green 8, blue 0 gives
        // "#ff0800".
        String redPart = Integer.toHexString(color.getRed());
        String greenPart = Integer.toHexString(color.getGreen());
        String bluePart = Integer.toHexString(color.getBlue());
        return "#" + (redPart.length() == 1 ? "0" + redPart : redPart)
                + (greenPart.length() == 1 ? "0" + greenPart : greenPart)
                + (bluePart.length() == 1 ? "0" + bluePart : bluePart);
    }

    /**
     * Returns a string representation of the given map. The string representation
     * consists of a list of key-value mappings in the order returned by the
     * map's <tt>entrySet</tt> view's iterator, enclosed in braces
     * (<tt>"{}"</tt>) placed on their own lines. Adjacent mappings are separated
     * by a line break. Each key-value mapping is rendered as
     * the key followed by an equals sign (<tt>"="</tt>) followed by the
     * associated value. Keys and values are converted to strings as by
     * {@link String#valueOf(Object)}.
     *
     * @return a string representation of the map
     */
    public static String toString(Map m) {

        Iterator<Map.Entry> i = m.entrySet().iterator();
        // An empty map gives "{}" on one line, unlike the multi-line form.
        if (!i.hasNext()) {
            return "{}";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        for (;;) {
            Map.Entry e = i.next();
            Object key = e.getKey();
            Object value = e.getValue();
            // A map containing itself is printed as "(this Map)" to avoid endless recursion.
            sb.append(key == m ? "(this Map)" : key);
            sb.append('=');
            sb.append(value == m ? "(this Map)" : value);
            if (!i.hasNext()) {
                return sb.append("\n}").toString();
            }
            sb.append("\n");
        }
    }
}
