package com.obtabex.utils.util;

import com.obtabex.utils.log.StdLogger;

import java.math.BigDecimal;

/***
 * Util methods for math operations
 *
 */
public class StdMathUtil {

  private StdMathUtil() {
  }

  private static final StdLogger logger = StdLogger.get(StdMathUtil.class);

  /**
   * Converts an 'Double' value into a
   * 'BigDecimal'
   *
   * @param val the value
   * @return a BigDecimal
   */
  public static BigDecimal toBigDecimal(Double val) {
    // Null input returns null. NaN logs a warning and then also falls through to null.
    if (val != null) {
      if (val.isNaN()) {
        logger.warn("Unable to convert 'NaN' Double to BigDecimal.");
      } else if (val.isInfinite()) {
        logger.warn("Unable to convert 'Infinite' Double to BigDecimal. Put Min/Max double value instead.");
        // Infinities map to the finite extremes, so negative infinity becomes -Double.MAX_VALUE.
        return BigDecimal.valueOf(val.equals(Double.NEGATIVE_INFINITY)
            ? -Double.MAX_VALUE
            : Double.MAX_VALUE);
      } else {
        // valueOf goes through the shortest decimal form, so 0.1 gives 0.1 rather than its full
        // binary expansion.
        return BigDecimal.valueOf(val);
      }
    }
    return null;
  }

  /**
   * Converts an 'BigDecimal' value into
   * a 'Double'
   *
   * @param bigDecimal the value
   * @return a Double
   */
  public static double toDouble(BigDecimal bigDecimal) {
    if (bigDecimal != null) {
      return bigDecimal.doubleValue();
    }

    return 0;
  }

  /**
   * Converts an 'BigDecimal' value into
   * a 'Double'
   *
   * @param bigDecimal the value
   * @return a Double
   */
  public static Double toDoubleOrNull(BigDecimal bigDecimal) {
    if (bigDecimal != null) {
      return bigDecimal.doubleValue();
    }

    return null;
  }

  /**
   * Converts an 'Boolean' value into
   * a 'Double'
   *
   * @param bool  Value to convert
   * @return a Double value 0/1
   */
  public static double booleanToDouble(Boolean bool) {
    return Boolean.TRUE.equals(bool)
        ? 1
        : 0;
  }

  /**
   * Convert a double value into a boolean
   * value
   *
   * @param val the value
   * @return a boolean (true if val != 0)
   */
  public static boolean doubleToBoolean(Double val) {
    if (val != null) {
      // Double.compareTo ranks -0.0 below 0.0 and NaN above every value, so both give true.
      return !(val.compareTo(0d) == 0);
    }
    return false;
  }
}
