/*
 * Models a range of doubles whose two bounds can each be open or closed. A range is built from
 * numbers, from a copy or from bracket text such as "[0,1[", and prints back in that notation or
 * in a short symbolic form. The membership tests, the containment check and union all read the
 * four bound fields directly, so setters and union change the results of later calls. A reversed
 * bracket marks an open bound on either side, in both parsing and printing.
 */
package com.obtabex.utils.math;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Objects;

/**
 * Mutable closed/open range of doubles. equals and hashCode use only the bounds, while
 * compareTo also uses the inclusion flags.
 */
public class Interval implements Comparable<Interval>, Serializable {

    public static final String LOWER_STRICT = "<";
    public static final String LOWER_OR_EQUALS = "≤";
    public static final String GREATER_STRICT = ">";
    public static final String GREATER_OR_EQUALS = "≥";
    public static final String NOT_INCLUDED = "\u2209";
    public static final String INCLUDED = "\u2208";
    public static final String INFINITY = "\u221e";
    public static final String POSITIVE_INFINITY = "+" + INFINITY;
    public static final String NEGATIVE_INFINITY = "-" + INFINITY;

    /**
     * These are shared constant instances, but setters and union change an Interval in place, so a
     * change to one of them reaches every user. The copy constructor gives an independent
     * instance.
     */
    public static final Interval POSITIV_INTERVAL = new Interval(0d, Double.POSITIVE_INFINITY, false, true);
    public static final Interval POSITIV_OR_NULL_INTERVAL = new Interval(0d, Double.POSITIVE_INFINITY, true, true);

    public static final Interval PROBABILITY = new Interval(0d, 1d, true, true);
    public static final Interval PROBABILITY_NOT_NULL = new Interval(0d, 1d, false, true);
    public static final Interval PERCENTAGE = new Interval(0d, 100d, true, true);

    private double min;
    private boolean isMinIncluded;
    private double max;
    private boolean isMaxIncluded;

    public Interval(Interval ref) {
        this(ref.min, ref.max, ref.isMinIncluded, ref.isMaxIncluded);
    }

    public Interval(double minVal, double maxVal) {
        this(minVal, maxVal, true, true);
    }

    public Interval(double minVal, double maxVal, boolean minIncluded, boolean maxIncluded) {
        min = minVal;
        max = maxVal;
        isMinIncluded = minIncluded;
        isMaxIncluded = maxIncluded;
    }

    /**
     * Parses bracket notation: the text needs at least five characters and a bracket at each end.
     * An opening '[' or a closing ']' marks an included bound and the reversed bracket an excluded
     * one, so "]0,1]" gives min 0 excluded and max 1 included. Null, text without a comma or
     * unparsable numbers all end in the IllegalArgumentException below.
     */
    public Interval(String interval) {
        boolean valid = false;
        if (interval != null && interval.length() >= 5) {
            Character bracketLower = interval.charAt(0);
            Character bracketUpper = interval.charAt(interval.length() - 1);
            if (isBracket(bracketUpper) && isBracket(bracketLower)) {

                isMinIncluded = '[' == bracketLower.charValue();
                isMaxIncluded = ']' == bracketUpper.charValue();

                String inner = interval.substring(1, interval.length() - 1);
                String[] values = inner.split(",");
                try {
                    min = Double.parseDouble(values[0]);
                    max = Double.parseDouble(values[1]);
                    valid = true;
                } catch (Exception e) {
                    // malformed bounds leave the interval invalid
                }
            }
        }
        if (!valid) {
            throw new IllegalArgumentException("Interval must be like this : [lowerValue,upperValue]");
        }
    }

    private boolean isBracket(Character txt) {
        return '[' == txt.charValue() || ']' == txt.charValue();
    }

    @Override
    public String toString() {
        return getInterval(null);
    }

    public String getInterval(StdDigitsFormater df) {
        StringBuilder sb = new StringBuilder();

        sb.append(isMinIncluded ? "[" : "]");
        sb.append(formatValue(df, min));
        sb.append(",");
        sb.append(formatValue(df, max));
        sb.append(isMaxIncluded ? "]" : "[");

        return sb.toString();
    }

    /**
     * An infinite min yields the lower-than sign plus max, so ]-∞,5] becomes "≤5.0" without a
     * formatter. Otherwise an infinite max yields the greater-than sign plus min. Finite bounds
     * give the INCLUDED sign before the full bracket text. When both bounds are infinite, the
     * first branch wins.
     */
    public String getShortDesc(StdDigitsFormater df) {

        StringBuilder shortDesc = new StringBuilder();
        if (Double.isInfinite(min)) {
            shortDesc.append(isMaxIncluded ? LOWER_OR_EQUALS : LOWER_STRICT);
            shortDesc.append(formatValue(df, max));
        } else if (Double.isInfinite(max)) {
            shortDesc.append(isMinIncluded ? GREATER_OR_EQUALS : GREATER_STRICT);
            shortDesc.append(formatValue(df, min));
        } else {
            shortDesc.append(INCLUDED);
            shortDesc.append(getInterval(df));
        }

        return shortDesc.toString();
    }

    /**
     * Without a format, the value prints through String.valueOf, so 1 renders as "1.0".
     */
    private String formatValue(NumberFormat format, double value) {
        return format != null ? format.format(value) : String.valueOf(value);
    }

    /**
     * Widens this range to the smallest one covering both, including any gap between them, so
     * [0,1] with ]5,6] gives [0,6]. On a tied bound, an inclusive bound from either side keeps the
     * result inclusive.
     */
    public void union(Interval inter) {
        if (inter.min < min) {
            min = inter.min;
            isMinIncluded = inter.isMinIncluded;
        } else if (inter.min == min && inter.isMinIncluded && !this.isMinIncluded) {
            isMinIncluded = true;
        }
        if (inter.max > max) {
            max = inter.max;
            isMaxIncluded = inter.isMaxIncluded;
        } else if (inter.max == max && inter.isMaxIncluded && !this.isMaxIncluded) {
            isMaxIncluded = true;
        }
    }

    /**
     * Equal bounds are tested with Double.compare before the strict comparisons, so the inclusion
     * flags decide: [0,1[ contains 0 but not 1. A NaN value fails every comparison and is rejected
     * unless a bound is NaN as well.
     */
    public boolean contains(double val) {
        if (Double.compare(val, min) == 0) {
            return isMinIncluded;
        }
        if (val < min) {
            return false;
        }
        if (Double.compare(val, max) == 0) {
            return isMaxIncluded;
        }
        return val < max;
    }

    /**
     * A null number lies outside every interval rather than raising an error.
     */
    public boolean contains(Number val) {
        return val != null && contains(val.doubleValue());
    }

    /**
     * True when the other range lies within this one. On an equal bound, this side must be
     * inclusive or the other exclusive, so [0,1] contains ]0,1[ but ]0,1] does not contain [0,1].
     */
    public boolean contains(Interval interval) {
        boolean beginIncluded;
        if (Double.compare(min, interval.min) == 0) {
            beginIncluded = isMinIncluded || !interval.isMinIncluded;
        } else {
            beginIncluded = min < interval.min;
        }

        boolean endIncluded;
        if (Double.compare(max, interval.max) == 0) {
            endIncluded = isMaxIncluded || !interval.isMaxIncluded;
        } else {
            endIncluded = max > interval.max;
        }
        return beginIncluded && endIncluded;
    }

    public double center() {
        return (min + max) / 2d;
    }

    @Deprecated
    public boolean verify(String strVal, StringBuilder err) {
        try {
            double val = Double.parseDouble(strVal);
            return this.verify(val, err);
        } catch (Exception e) {
            err.append(e.getMessage());
            return false;
        }
    }

    /**
     * When val is outside, err gets the value, a space, the NOT_INCLUDED sign and the bracket text
     * without a formatter.
     */
    @Deprecated
    public boolean verify(double val, StringBuilder err) {
        if (!this.contains(val)) {
            err.append(val);
            err.append(" ");
            err.append(NOT_INCLUDED);
            err.append(this.getInterval(null));
            return false;
        }
        return true;
    }

    /**
     * True when val falls below the range: with an excluded min of 0, a val of 0 already counts,
     * while an included min needs a smaller value.
     */
    public boolean isValGreater(double val) {
        return isMinIncluded ? val < min : val <= min;
    }

    /**
     * Mirrors isValGreater on the upper side and is true when val lies beyond max, with an
     * excluded max counting val equal to max.
     */
    public boolean isValSmaller(double val) {
        return isMaxIncluded ? val > max : val >= max;
    }

    @Override
    public int compareTo(Interval other) {
        if (this.min > other.min) {
            return 1;
        } else if (this.min < other.min) {
            return -1;
        } else if (this.min == other.min) {
            if (this.isMinIncluded && other.isMinIncluded) {
                return 0;
            } else if (!this.isMinIncluded && !other.isMinIncluded) {
                return 0;
            } else if (!this.isMinIncluded && other.isMinIncluded) {
                return 1;
            } else {
                return -1;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        Interval other = (Interval) obj;
        return other.min == this.min && other.max == this.max;
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max);
    }

    public double getMin() {
        return min;
    }

    public boolean isMinIncluded() {
        return isMinIncluded;
    }

    public double getMax() {
        return max;
    }

    public boolean isMaxIncluded() {
        return isMaxIncluded;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public void setMinIncluded(boolean isMinIncluded) {
        this.isMinIncluded = isMinIncluded;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void setMaxIncluded(boolean isMaxIncluded) {
        this.isMaxIncluded = isMaxIncluded;
    }

    /**
     * False only when both bounds are infinite, whatever their signs, as for ]-∞,+∞[.
     */
    public boolean isUseful() {
        return !Double.isInfinite(min) || !Double.isInfinite(max);
    }

}
