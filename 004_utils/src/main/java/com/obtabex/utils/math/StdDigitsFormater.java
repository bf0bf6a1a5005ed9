/*
 * Formats doubles as text, choosing plain notation when the magnitude falls in
 * [scientificBeginLimit, scientificEndLimit) and scientific notation otherwise, with special text
 * for zero, tiny, NaN and infinite values. The digit settings are compiled into two DecimalFormat
 * instances by reconstructDF, and formatValue picks one of them on each call. Settings can be
 * saved to and restored from a space-separated string, and the class also serves as a
 * NumberFormat. Lombok setters do not rebuild the DecimalFormats, so reconstructDF must be called
 * after changing any digit, optional-flag or rounding setting before formatting again.
 */
package com.obtabex.utils.math;

import com.obtabex.utils.log.StdLogger;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import lombok.Data;

@Data
public class StdDigitsFormater extends NumberFormat {

    public static final String BEAN_NAME = "digitsFormater";
    /**
     * Plain notation for 1 <= |v| < 10; the no-argument instance below uses the field defaults,
     * 0.1 <= |v| < 10.
     */
    public static final StdDigitsFormater DEFAULT_STD_FORMATER = new StdDigitsFormater(1, 10);
    public static final StdDigitsFormater DEFAULT_JAVA_FORMATER = new StdDigitsFormater();

    /**
     * Static fields initialize in textual order, so the logger is still null while the two default
     * instances are built; constructors must not log.
     */
    private static final StdLogger logger = StdLogger.get(StdDigitsFormater.class);

    static {
        // Runs after DEFAULT_JAVA_FORMATER is constructed, so it switches that shared instance to
        // Double.toString output.
        DEFAULT_JAVA_FORMATER.setUseJavaFormat(true);
    }

    public static final String PROP_KEY = "Digits";
    public static final String PROP_ID = "Format";
    private boolean useJavaFormat = false;
    private DecimalFormat simpleDF = null;
    private DecimalFormat scientifDF = null;
    private double scientificEndLimit = 10;
    private double scientificBeginLimit = 0.1;
    private int digitsBeforeSeparator = 1;
    private int digitsAfterSeparator = 4;
    private boolean digitsBeforeSeparatorOptional = false;
    private boolean digitsAfterSeparatorOptional = true;
    /**
     * Non-zero values whose magnitude is below this print as zero.
     */
    private double zeroLimit = Math.pow(10, -16);
    private boolean displayEpsilon = false;
    private RoundingMode roundingMode = RoundingMode.HALF_EVEN;

    public StdDigitsFormater(double startNormal, double endNormal) {
        super();
        scientificBeginLimit = startNormal;
        scientificEndLimit = endNormal;
        // Field initializers have already run by this point, so only the two limits differ from
        // the defaults.
        reconstructDF();
    }

    public StdDigitsFormater() {
        super();
        reconstructDF();

    }

    public StdDigitsFormater(StdDigitsFormater otherDF) {
        super();
        this.scientificEndLimit = otherDF.scientificEndLimit;
        this.scientificBeginLimit = otherDF.scientificBeginLimit;
        this.digitsBeforeSeparator = otherDF.digitsBeforeSeparator;
        this.digitsAfterSeparator = otherDF.digitsAfterSeparator;
        this.digitsBeforeSeparatorOptional = otherDF.digitsBeforeSeparatorOptional;
        this.digitsAfterSeparatorOptional = otherDF.digitsAfterSeparatorOptional;
        this.zeroLimit = otherDF.zeroLimit;
        this.useJavaFormat = otherDF.useJavaFormat;
        this.displayEpsilon = otherDF.displayEpsilon;
        this.roundingMode = otherDF.roundingMode;
        this.simpleDF = otherDF.simpleDF;
        this.scientifDF = otherDF.scientifDF;
        // The copied DecimalFormat references are replaced here, so the copy never shares
        // formatter objects with otherDF.
        reconstructDF();
    }

    /**
     * Rebuild thé formater
     */
    public StdDigitsFormater reconstructDF() {
        reconstructScientifDF();
        reconstructSimpleDF();
        return this;

    }

    private void reconstructScientifDF() {
        final StringBuilder format = new StringBuilder();
        // "0" forces a digit and "#" allows it to be dropped; with the defaults (1 required
        // before, 4 optional after) the pattern becomes "0.####E0".
        format.append((digitsBeforeSeparatorOptional ? "#" : "0").repeat(Math.max(0, digitsBeforeSeparator)));
        format.append(".");
        format.append((digitsAfterSeparatorOptional ? "#" : "0").repeat(Math.max(0, digitsAfterSeparator)));
        format.append("E0");

        scientifDF = new DecimalFormat(format.toString());
        final DecimalFormatSymbols sep = scientifDF.getDecimalFormatSymbols();
        // Forces '.' as the separator whatever the default locale would supply.
        sep.setDecimalSeparator('.');
        scientifDF.setDecimalFormatSymbols(sep);
        scientifDF.setDecimalSeparatorAlwaysShown(false);
        scientifDF.setRoundingMode(roundingMode);
    }

    private void reconstructSimpleDF() {

        final StringBuilder format = new StringBuilder();
        // Same pattern as the scientific one minus the exponent, e.g. "0.####" with the defaults.
        format.append((digitsBeforeSeparatorOptional ? "#" : "0").repeat(Math.max(0, digitsBeforeSeparator)));
        format.append(".");
        format.append((digitsAfterSeparatorOptional ? "#" : "0").repeat(Math.max(0, digitsAfterSeparator)));

        simpleDF = new DecimalFormat(format.toString());
        final DecimalFormatSymbols sep = simpleDF.getDecimalFormatSymbols();
        sep.setDecimalSeparator('.');
        simpleDF.setDecimalFormatSymbols(sep);
        simpleDF.setDecimalSeparatorAlwaysShown(false);
        simpleDF.setRoundingMode(roundingMode);
    }

    /**
     * Génére un code XML d'export
     */
    public String writeToXML() {
        // Writes eight tokens in the fixed order that readFromXML expects; useJavaFormat and
        // roundingMode are not included.
        final StringBuilder sb = new StringBuilder();
        sb.append(scientificEndLimit);
        sb.append(" ");
        sb.append(scientificBeginLimit);
        sb.append(" ");
        sb.append(digitsBeforeSeparator);
        sb.append(" ");
        sb.append(digitsAfterSeparator);
        sb.append(" ");
        sb.append(digitsBeforeSeparatorOptional);
        sb.append(" ");
        sb.append(digitsAfterSeparatorOptional);
        sb.append(" ");
        sb.append(zeroLimit);
        sb.append(" ");
        sb.append(displayEpsilon);

        return sb.toString();
    }

    /**
     * Récupère les informations d'une chaine de caractères au format stdDigits
     */
    public void readFromXML(String code) {
        // The first six tokens are required; zeroLimit and displayEpsilon are optional, so shorter
        // six-token strings still load.
        final StringTokenizer st = new StringTokenizer(code, " ");
        try {
            scientificEndLimit = Double.parseDouble(st.nextToken());
            scientificBeginLimit = Double.parseDouble(st.nextToken());
            digitsBeforeSeparator = Integer.parseInt(st.nextToken());
            digitsAfterSeparator = Integer.parseInt(st.nextToken());
            // Boolean.parseBoolean never throws: any token other than a case-insensitive "true"
            // gives false.
            digitsBeforeSeparatorOptional = Boolean.parseBoolean(st.nextToken());
            digitsAfterSeparatorOptional = Boolean.parseBoolean(st.nextToken());
            if (st.hasMoreTokens()) {
                zeroLimit = Double.parseDouble(st.nextToken());

            }
            if(st.hasMoreTokens()) {
                displayEpsilon = Boolean.parseBoolean(st.nextToken());
            }

        } catch (NumberFormatException | NoSuchElementException nfe) {
            // On failure, fields parsed before the bad token keep their new values and the rest
            // keep their old ones.
            logger.error("Invalid Digits Format");
        }
        // Rebuilt even after an error, so the formatters always match the fields that were
        // actually set.
        reconstructDF();
    }

    /**
     * Formate une valeur selon ce réglage
     */
    public String formatValue(double value) {
        // The order of checks matters: NaN fails both comparisons above, so it reaches its own
        // branch, and the zero and infinity cases win over useJavaFormat.
        if (value == 0) {
            return useJavaFormat ? Double.toString(value) : "0";
        } else if (Math.abs(value) < zeroLimit) {
            // Double.toString(0) prints "0.0", so Java mode shows tiny values as zero in the same
            // way as exact zero.
            return useJavaFormat ? Double.toString(0) : "0";
        } else if (Double.isNaN(value)) {
            return Double.toString(value);
        } else if (Double.isInfinite(value) || value == Double.MAX_VALUE) {
            return (value < 0 ? "-" : "+") + "\u221e";
        } else if (useJavaFormat) {
            return Double.toString(value);
        } else if (Math.abs(value) >= scientificBeginLimit && Math.abs(value) < scientificEndLimit) {
            return formatWithEpsilon(value, simpleDF);
        } else {
            return formatWithEpsilon(value, scientifDF);
        }

    }

    /**
     * Appends a marker when the value is one ulp away from an integer; exact integers have
     * non-integer neighbours on both sides and get none.
     */
    private String formatWithEpsilon(double value, DecimalFormat df) {

        if (!displayEpsilon) {
            return df.format(value);
        } else if (Math.nextAfter(value, Double.POSITIVE_INFINITY) % 1 == 0) {
            return new StringBuilder().append(df.format(value))
                    .append(" (-\u03B5)")
                    .toString();
        } else if (Math.nextAfter(value, Double.NEGATIVE_INFINITY) % 1 == 0) {
            return new StringBuilder().append(df.format(value))
                    .append(" (+\u03B5)")
                    .toString();
        } else {
            return df.format(value);
        }
    }

    /**
     * Fonction de test
     */
    public static void main(String[] args) {

        StdDigitsFormater nf = new StdDigitsFormater();
        // The fields are set directly, and reconstructDF is then called so that the "#.####"
        // patterns take effect.
        nf.scientificBeginLimit = 0.001;
        nf.scientificEndLimit = 1000;
        nf.digitsBeforeSeparator = 1;

        nf.digitsBeforeSeparatorOptional = true;
        nf.reconstructDF();

        System.out.println(nf.formatValue(0.01));
        System.out.println(nf.formatValue(0.1));
        System.out.println(nf.formatValue(0.001));
        // 0.0001 is below the 0.001 limit, so it and the smaller values take the scientific
        // pattern.
        System.out.println(nf.formatValue(0.0001));
        System.out.println(nf.formatValue(0.00001));
        System.out.println(nf.formatValue(0.000001));

        System.out.println(nf.formatValue(0.15));
        System.out.println(nf.formatValue(1));
        System.out.println(nf.formatValue(1.5));
        System.out.println(nf.formatValue(10));
        System.out.println(nf.formatValue(10.5));
        System.out.println(nf.formatValue(30.5));
        System.out.println(nf.formatValue(80.5));
        System.out.println(nf.formatValue(100));
        System.out.println(nf.formatValue(100.5));
        // 100450.5 is above the 1000 limit and is printed in scientific form.
        System.out.println(nf.formatValue(100450.5));

    }

    @Override
    public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
        // The text is appended to the end of the buffer.
        return toAppendTo.append(formatValue(number));
    }

    /**
     * The long is widened to double, so values beyond 2^53 may lose their last digits before
     * formatting.
     */
    @Override
    public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
        return toAppendTo.append(formatValue(number));
    }

    @Override
    public Number parse(String source, ParsePosition parsePosition) {
        // Parses everything from the current index to the end of the string; the "±∞" text
        // produced by formatValue is not accepted by Double.valueOf.
        try {
            final Double value = Double.valueOf(source.substring(parsePosition.getIndex()));
            parsePosition.setIndex(source.length());
            return value;
        } catch (NumberFormatException e) {
            // On failure the index is left unchanged and null is returned, as NumberFormat's
            // contract requires.
            parsePosition.setErrorIndex(parsePosition.getIndex());
            return null;
        }
    }

    @Override
    public String toString() {
        // Declared explicitly, so Lombok's @Data does not generate a toString; the result is the
        // same string that readFromXML reads.
        return writeToXML();

    }

    private static StdDigitsFormater percentDF;
    private static StdDigitsFormater percentDFPrecision;

    /**
     * Created on first call and shared afterward; a begin limit of 0 and an infinite end limit
     * send every non-zero finite value to the plain pattern "0.", which shows whole numbers only.
     */
    public static StdDigitsFormater getPercentDF() {
        if (percentDF == null) {
            percentDF = new StdDigitsFormater();
            percentDF.setScientificBeginLimit(0);
            percentDF.setScientificEndLimit(Double.POSITIVE_INFINITY);
            percentDF.setDigitsAfterSeparator(0);
            percentDF.reconstructDF();
        }

        return percentDF;

    }

    /**
     * Same as getPercentDF but with up to two optional decimals, e.g. 12.345 becomes "12.34" under
     * HALF_EVEN rounding.
     */
    public static StdDigitsFormater getPercentDFPrecision() {
        if (percentDFPrecision == null) {
            percentDFPrecision = new StdDigitsFormater();
            percentDFPrecision.setScientificBeginLimit(0);
            percentDFPrecision.setScientificEndLimit(Double.POSITIVE_INFINITY);
            percentDFPrecision.setDigitsAfterSeparator(2);
            percentDFPrecision.reconstructDF();
        }

        return percentDFPrecision;

    }

    /**
     * Génére un format de cet objet compatible avec Excel pour l'export. Il sera du format simple
     */
    public String getExcelDoubleFormat() {
        // Always uses "0", ignoring the optional flags; the defaults give "0.0000".
        return "0".repeat(digitsBeforeSeparator) + "." + "0".repeat(digitsAfterSeparator);
    }

    /**
     * Génére un format de cet objet compatible avec Excel pour l'export. Il sera du format scientifique
     */
    public String getExcelScientificFormat() {
        // With the defaults this gives "0.0000E+00".
        return getExcelDoubleFormat() + "E+00";
    }

}
