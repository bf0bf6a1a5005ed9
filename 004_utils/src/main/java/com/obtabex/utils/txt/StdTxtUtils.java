package com.obtabex.utils.txt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.similarity.JaroWinklerSimilarity;
import org.apache.commons.text.similarity.SimilarityScore;
import org.apache.commons.text.similarity.SimilarityScoreFrom;

/**
 * TxtUtil is an helper class defined to give static method for common use cases for String
 * management. String comparison. Hexadecimal String conversion. HTML String conversion.
 **/
public class StdTxtUtils {

    public static final String SPAN_START_TAG = "<span>";
    public static final String SPAN_END_TAG = "</span>";

    /**
     * Compares the specified String objects to determine their relative
     * ordering in a way similar to String.compareTo. However, this method uses an 'alpha-numeric'
     * algorithm by comparing numerical substrings in numerical order rather than in ASCII order
     * (for example, "abc9.txt" would come before "abc10.txt").
     *
     * @return an int < 0 if s1 is less than s2, 0 if s1 equals s2, and an int > 0 if s1
     * is greater than s2.
     */

    public static int compareAlphaNumeric(String s1, String s2) {
        if (s1 == null) {
            return -1;
        }
        if (s2 == null) {
            return 1;
        }
        List<Comparable<?>> comparables1 = splitAlphaNumeric(s1);
        List<Comparable<?>> comparables2 = splitAlphaNumeric(s2);
        int n = Math.max(comparables1.size(), comparables2.size());
        int compare = 0;
        for (int i = 0; i < n; i++) {
            if (i >= comparables1.size()) {
                compare = -1;
                break;
            }
            if (i >= comparables2.size()) {
                compare = 1;
                break;
            }
            Comparable o1 = comparables1.get(i);
            Comparable o2 = comparables2.get(i);
            if (o1.getClass().equals(o2.getClass())) {
                compare = o1.compareTo(o2);

            } else if (o1 instanceof String) {
                compare = -1;
            } else {
                compare = 1;
            }
            if (compare != 0) {
                break;
            }
        }
        return compare;
    }

    private static List<Comparable<?>> splitAlphaNumeric(String s) {
        List<Comparable<?>> splits = new ArrayList<>();
        Pattern pattern = Pattern.compile("\\D+|\\d+");
        Matcher m = pattern.matcher(s);
        String valueString = null;
        while (m.find()) {
            valueString = m.group();
            if ((valueString == null) || valueString.isEmpty()) {
                continue;
            }
            if (Character.isDigit(valueString.charAt(0))) {
                Double value = null;
                try {
                    value = Double.valueOf(valueString);
                } catch (Exception e) {
                }
                if (value != null) {
                    splits.add(value);
                }
            } else {
                splits.add(valueString);
            }
        }
        return splits;

    }

    /**
     * This method converts a hexadecimal String into an array of bytes, 2 characters giving 1 byte.
     * An empty array is returned if the String length is odd.
     *
     * @param hexa
     *         The hexadecimal String to convert.
     *
     * @return the converted byte array.
     */
    public static byte[] convertHexaStringToByte(final String hexa) {
        if (hexa.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] result = new byte[hexa.length() / 2];
        try {
            for (int i = 0; i < hexa.length() / 2; i++) {
                result[i] = (byte) Integer.parseInt(hexa.substring(i * 2, i * 2 + 2), 16);
            }
        } catch (Exception e) {
            return new byte[0];
        }
        return result;
    }

    /**
     * This method convert a String into an hexadecimal String.
     *
     * @param txt
     *         The String to convert.
     *
     * @return the converted hexadecimal String.
     */
    public static String convertStringToHexaString(final String txt) {
        return (txt != null) ? convertByteToHexaString(txt.getBytes()) : "";
    }

    /**
     * This method convert an array of 1 byte entries into a String using hexadecimal convention.
     * So 1 byte integer become 2 characters hexadecimal String.
     *
     * @param code
     *         The byte array to convert.
     *
     * @return the converted hexadecimal String.
     */
    public static String convertByteToHexaString(final byte[] code) {
       StringBuilder sb = new StringBuilder(code.length * 2);
        for (int i = 0; i < code.length; i++) {
            String hexa = Integer.toHexString(code[i] );
            if (hexa.length() > 2) {
                sb.append(hexa.substring(hexa.length()-2));
            }
            else {
                if (hexa.length() == 1) {
                    sb.append("0");
                }
                sb.append(hexa);
            }
        }
        return sb.toString();
    }

    /**
     * This method return a similarity score using Jaro Winkler algorithm.
     *
     * @param txt
     * @return the similarity score.
     */
    public static SimilarityScoreFrom<Double> txtSimilarityScore(String txt) {
        SimilarityScore<Double>
                similarityScore = new JaroWinklerSimilarity();
        return new SimilarityScoreFrom<>(similarityScore, txt);
    }

    /**
     * This method avoids to include String as html.
     * Basic font are simply set.
     *
     * @param s
     *         The String to build html from.
     *
     * @return the converted HTML String.
     */
    public static String toHtml(final String s) {
        final StringBuilder sb = new StringBuilder();
        if (s != null) {
            if (!s.startsWith(SPAN_START_TAG)) {
                sb.append(SPAN_START_TAG);
            }
            final String lSText = s.replace("\n", "<br/>");
            sb.append(lSText);
            if (!s.endsWith(SPAN_END_TAG)) {
                sb.append(SPAN_END_TAG);
            }
        } else {
            sb.append(SPAN_START_TAG).append(SPAN_END_TAG);
        }
        return sb.toString();
    }

    /**
     * //WARNING ALL HTML VERSION CONTENT WILL BE LOST !
     * Simple way to remove html declaration from a text.
     *
     * @param html
     *         HTML String value.
     *
     * @return the String without HTML format.
     */
    public static String fromHtml(final String html) {
        String text = "";
        if (html != null) {
            text = html.replace("<html>", "");
            text = text.replace("</html>", "");
            text = text.replaceAll("<span[^>]*>", "");
            text = text.replace("</span>", "");
            text = text.replaceAll("<div[^>]*>", "");
            text = text.replace("</div>", "");
            text = text.replace("<sub>", "_");
            text = text.replace("</sub>", "");
            text = text.replace("<br>", "\n");
            text = text.replace("<br/>", "\n");
            text = text.replace("</i>", "");
            text = text.replace("<i>", "");
            text = text.replace("<g>", "");
            text = text.replace("</g>", "");
            text = text.replaceAll("&lt;", "<");
            text = text.replaceAll("&le;", "\u2264");
            text = text.replaceAll("&gt;", ">");
            text = text.replaceAll("&ge;", "\u2265");
            text = text.replaceAll("&tau;", "\u03C4");
            text = text.replaceAll("&gamma;", "\u03B3");
            text = text.replaceAll("&lambda;", "\u03BB");
            text = text.replaceAll("&mu;", "\u03BC");
            text = text.replaceAll("&Sigma;", "\u03A3");
            text = text.replaceAll("&pi;", "\u03C0");
            text = text.replaceAll("&Delta;", "\u0394");
            text = text.replaceAll("&theta;", "\u03B8");
            text = text.replaceAll("&amp;", "&");
            text = text.replaceAll("&quot;", "\"");
            text = text.replace("<sup>2</sup>", "\u00B2");
            text = text.replace("<sup>3</sup>", "\u00B3");
            text = text.replace("<sup>4</sup>", "\u2074");
            text = text.replace("<sup>5</sup>", "\u2075");
            text = text.replace("<sup>6</sup>", "\u2076");
            text = text.replace("<sup>7</sup>", "\u2077");
            text = text.replace("<sup>8</sup>", "\u2078");
            text = text.replace("<sup>9</sup>", "\u2079");
        }
        return text;
    }

    /**
     * Escape special characters of a HTML content.
     *
     * @param html
     * @return the escaped html string.
     */
    public static String escapeHtml(final String html) {
        return StringEscapeUtils.escapeHtml4(html);
    }

    /**
     * Unescape special characters of a HTML content.
     *
     * @param escapedHtml
     *         HTML ESCAPED String value.
     *
     * @return the unescaped html string.
     */
    public static String unescapeHtml(final String escapedHtml) {
        return StringEscapeUtils.unescapeHtml4(escapedHtml);
    }

    /**
     * Escape special characters of an XML content.
     *
     * @param xml
     * @return the escaped xml string.
     */
    public static String escapeXml(final String xml) {
        return StringEscapeUtils.escapeXml11(xml);
    }

    /**
     * Unescape special characters of an XML content.
     *
     * @param xml
     * @return the unescaped xml string.
     */
    public static String unescapeXml(final String xml) {
        return StringEscapeUtils.unescapeXml(xml);
    }

    /**
     * Convert a String in UpperCase with "_" between each word.
     *
     * @param s
     * @return  String
     */
    public static String variableToStatic(final String s) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isUpperCase(c)) {
                sb.append("_");
            }
            sb.append(Character.toUpperCase(c));
        }
        return sb.toString();
    }

}
