/*
 * Provides helpers that compare a StdDate with the current clock, give zone ids, build zoned
 * formatters, and check ranges. StdDate calls getUTCZoneId and getDateTimeFormatter for all of its
 * formatting.
 */
package com.obtabex.utils.date;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public class StdDateUtil {

    private StdDateUtil() {}

    public static StdDate getExpirationDate(int expirationTime) {
        StdDate date = StdDate.now();
        return date.plusSeconds(expirationTime);
    }

    public static boolean isPassed(StdDate date) {
        return isPassed(date, 0);
    }

    /**
     * The date is shifted earlier by deltaInS. For example, a date of 10:00:00 with delta 30
     * counts as passed once now is after 09:59:30.
     */
    public static boolean isPassed(StdDate date, int deltaInS) {
        date = date.minusSeconds(deltaInS);
        StdDate currentTime = StdDate.now();
        return currentTime.isAfter(date);
    }

    public static boolean isComing(StdDate date) {
        return isComing(date, 0);
    }

    /**
     * The date is shifted later by deltaInS, so the result stays true until deltaInS seconds after
     * the date.
     */
    public static boolean isComing(StdDate date, int deltaInS) {
        date = date.plusSeconds(deltaInS);
        StdDate currentTime = StdDate.now();
        return currentTime.isBefore(date);
    }

    public static ZoneId getUTCZoneId() {
        return ZoneId.of("UTC");
    }

    public static ZoneId getEuropeParisZoneId() {
        return ZoneId.of("Europe/Paris");
    }

    public static DateTimeFormatter getDateTimeFormatter(String formatPattern, ZoneId zoneId) {
        return DateTimeFormatter.ofPattern(formatPattern).withZone(zoneId);
    }

    /**
     * Both bounds are inclusive, and start must not be after end, otherwise the result is always
     * false.
     */
    public static boolean isBetween(StdDate start, StdDate end, StdDate dateToCheck) {
        return dateToCheck.compareTo(start) >= 0 && dateToCheck.compareTo(end) <= 0;
    }

    public static boolean isBetweenStrict(StdDate start, StdDate end, StdDate dateToCheck) {
        return dateToCheck.compareTo(start) > 0 && dateToCheck.compareTo(end) < 0;
    }
}
