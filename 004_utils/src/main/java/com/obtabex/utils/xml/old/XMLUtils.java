/*
 * Writes object properties as XML attributes to a Writer and reads them back from a parsed
 * attribute map, lowercasing the property name on both sides so that written and read keys match.
 * Writers skip null, empty or default values and escape text through XMLEscape.toXML. Readers
 * either delegate to an XMLReader helper, which may throw SAXParseException, or look the
 * lowercased key up in the map and fall back to a default when it is absent or unparseable.
 * Class-valued attributes are loaded by name through loadClass and can be instantiated with a
 * public no-argument constructor; every method is static.
 */
package com.obtabex.utils.xml.old;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.util.Map;

import org.xml.sax.SAXParseException;

/**
 * Fonctions utilitaires relatives au traitement XML
 * 
 */
public class XMLUtils {

    /** ISO-8859-1 */
    public static final String XML_ENCODING_ISO8859_1 = "ISO-8859-1";
    /** ISO-8859-15 */
    public static final String XML_ENCODING_ISO8859_15 = "ISO-8859-15";
    /** UTF-8 (encodage XML par défaut) */
    public static final String XML_ENCODING_UTF_8 = "UTF-8";

    private XMLUtils() {

    }

    /**
     * Ecrit dans un stream d'écriture la propriété <code>val</code> avec comme
     * clé <code>prop</code>. Si <code>val</code> est <code>null</code> alors ne
     * rien écrire. Si <code>defaultVal</code> est égal à <code>val</code> alors
     * ne rien écrire. sinon écrire <code>prop="val"</code> en prenant soin
     * d'échapper les caractères interdits par XML.
     * 
     * @param out
     *            Le flux de caractères à écrire dans le stream.
     * @param prop
     *            La clé de l'attribut à écrire.
     * @param defaultVal
     *            Valeur par défaut à ne pas écrire. Mettre à <code>null</code>
     *            pour ne pas prendre en compte cette valeur.
     * @param val
     *            La valeur de l'attribut à écrire. Ne pas écrire s'il s'agit de
     *            "".
     * @throws IOException
     *             En cas d'erreur d'écriture
     */
    public static void writePropertyXML(Writer out, String prop, Object defaultVal, Object val)
            throws IOException {
        // The null check must come first, since the later checks call instanceof and equals on
        // val.
        if (val == null) {
            return;
        }
        if (val instanceof String && val.equals("")) {
            return;
        }
        // The comparison uses defaultVal.equals(val), so types must match: a default of Integer 0
        // against a value of Long 0L is not equal and the attribute is still written.
        if (defaultVal != null && defaultVal.equals(val)) {
            return;
        }

        out.write(" ");
        out.write(prop.toLowerCase());
        out.write("=\"");
        // Escaping with cr set to true turns a newline into the two characters backslash and n, so
        // "a\nb" is written as a\nb; readers must pass xmlEscapeCR true to fromXML to get the
        // newline back.
        out.write(XMLEscape.toXML(String.valueOf(val), true));
        out.write("\"");
    }

    public static void writeEnumPropertyXML(Writer out, String prop, Enum<?> val) throws IOException {
        writeEnumPropertyXML(out, prop, null, val);
    }

    public static void writeEnumPropertyXML(Writer out, String prop, Enum<?> defaultEnum, Enum<?> val)
            throws IOException {
        // Identity comparison is enough for enum constants; through the three-argument overload
        // defaultEnum is null, so only a null val is skipped.
        if (val == null || val == defaultEnum) {
            return;
        }
        out.write(" ");
        out.write(prop.toLowerCase());
        out.write("=\"");
        // The constant name is written without escaping.
        out.write(val.name());
        out.write("\"");
    }

    public static void writeStringPropertyXML(Writer out, String prop, boolean xmlEscapeCR,
            String val) throws IOException {
        // Passing "" as the default means an empty string is not written, matching
        // writePropertyXML.
        writeStringPropertyXML(out, prop, xmlEscapeCR, "", val);
    }

    public static void writeStringPropertyXML(Writer out, String prop, boolean xmlEscapeCR,
            String defaultVal, String val) throws IOException {
        // With a null defaultVal, equals returns false, so only a null val is skipped.
        if (val == null || val.equals(defaultVal)) {
            return;
        }
        out.write(" ");
        out.write(prop.toLowerCase());
        out.write("=\"");
        out.write(XMLEscape.toXML(val, xmlEscapeCR));
        out.write("\"");
    }

    public static String readStringPropertyXML(Map<String, Object> attMap, XMLReader helper,
            String propName, boolean xmlEscapeCR) throws SAXParseException {
        String prop = helper.getAttribut(attMap, propName.toLowerCase());
        // fromXML returns "" for null, so an attribute the helper reports as null comes back as ""
        // rather than null.
        prop = XMLEscape.fromXML(prop, xmlEscapeCR);
        return prop;
    }

    public static String readStringPropertyXML(Map<String, Object> attMap, String propName,
            boolean xmlEscapeCR, String defaultVal) {
        String propLowerCse = propName.toLowerCase();
        // The map value for this key must be a String for this cast to succeed.
        String prop = (String) attMap.get(propLowerCse);
        // A missing attribute returns defaultVal as given, without passing it through fromXML.
        if (prop == null) {
            return defaultVal;
        }
        prop = XMLEscape.fromXML(prop, xmlEscapeCR);
        return prop;
    }

    public static Boolean readBoolPropertyXML(Map<String, Object> attMap, XMLReader helper,
            String propName) throws SAXParseException {
        return helper.getBoolAttribut(attMap, propName.toLowerCase());
    }

    public static Boolean readBoolPropertyXML(Map<String, Object> attMap, String propName,
            boolean defaultVal) {
        String propLowerCse = propName.toLowerCase();
        String str = (String) attMap.get(propLowerCse);
        if (str == null) {
            return defaultVal;
        }
        // parseBoolean yields true only for "true" in any letter case; "yes" or "1" give false.
        return Boolean.parseBoolean(str);
    }

    public static Enum<?> readEnumPropertyXML(Map<String, Object> attMap, XMLReader helper,
            String propName, Class<?> classeEnum) throws SAXParseException {
        return helper.getEnumAttribut(attMap, propName.toLowerCase(), classeEnum);
    }

    public static Enum<?> readEnumPropertyXML(Map<String, Object> attMap, XMLReader helper,
            String propName, Class<?> classeEnum, Enum<?> defVal) throws SAXParseException {
        // The map is checked first so that the helper is only called when the attribute exists;
        // otherwise defVal is returned.
        Object str = attMap.get(propName.toLowerCase());
        if (str == null) {
            return defVal;
        }
        return helper.getEnumAttribut(attMap, propName.toLowerCase(), classeEnum);
    }

    public static Long readLongPropertyXML(Map<String, Object> attMap, XMLReader helper,
            String propName) throws SAXParseException {
        return helper.getLongAttribut(attMap, propName.toLowerCase());
    }

    public static Long readLongPropertyXML(Map<String, Object> attMap, String propName, long defVal) {
        Object str = attMap.get(propName.toLowerCase());
        if (str == null) {
            return defVal;
        }
        try {
            // toString lets the map hold any object; a value such as "12a" throws
            // NumberFormatException and defVal is returned instead.
            return Long.valueOf(str.toString());
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    public static Double readFloatPropertyXML(Map<String, Object> attMap, XMLReader helper,
            String propName) throws SAXParseException {
        return helper.getFloatAttribut(attMap, propName.toLowerCase());
    }

    public static Double readFloatPropertyXML(Map<String, Object> attMap, String propName,
            double defVal) {
        Object str = attMap.get(propName.toLowerCase());
        if (str == null) {
            return defVal;
        }
        try {
            return Double.valueOf(str.toString());
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    /**
     * Despite its name, this overload parses an Integer, so "1.5" fails and yields defVal.
     */
    public static int readFloatPropertyXML(Map<String, Object> attMap, String propName, int defVal) {
        Object str = attMap.get(propName.toLowerCase());
        if (str == null) {
            return defVal;
        }
        try {
            return Integer.valueOf(str.toString());
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    public static Class<?> readClassPropertyXML(Map<String, Object> attMap, XMLReader helper,
            String propName) throws SAXParseException {
        String className = helper.getAttribut(attMap, propName.toLowerCase());
        // A missing class name yields null instead of an error.
        if (className == null) {
            return null;
        }
        return loadClass(helper, className);
    }

    public static Object createObjectPropertyXML(Map<String, Object> attMap, XMLReader helper,
            String propName) throws SAXParseException {
        String className = helper.getAttribut(attMap, propName.toLowerCase());
        if (className == null) {
            return null;
        }
        try {
            Class<?> clazz = loadClass(helper, className);
            // The class must have a public no-argument constructor; any failure while loading,
            // looking up or invoking it is wrapped in a SAXParseException carrying the helper's
            // locator.
            Constructor<?> constructor = clazz.getConstructor();
            return constructor.newInstance();
        } catch (Exception e) {
            throw new SAXParseException(e.getMessage(), helper.getLocator(), e);
        }
    }

    private static Class<?> loadClass(XMLReader helper, String className) throws SAXParseException {
        Class<?> clazz = null;
        try {
            // The first attempt uses the name as given; on any exception a second attempt uses
            // findNewClassName's result, and if that also throws ClassNotFoundException the first
            // exception's message and cause are reported.
            clazz = Class.forName(className);
        } catch (Exception e) {
            try {
                // nouvel essai avec le nom de classe converti
                clazz = Class.forName(findNewClassName(className));
            } catch (ClassNotFoundException e2) {
                throw new SAXParseException(e.getMessage(), helper.getLocator(), e);
            }
        }
        return clazz;
    }

    private static String findNewClassName(String className) {
        // retourne le nom inchangé
        return className;
    }

}
