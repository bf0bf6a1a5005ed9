/*
 * Wraps a single Instant as an immutable point in time. It is built from strings, epoch
 * milliseconds, legacy Date, or java.time values, and naive local values are always read as UTC.
 * Date arithmetic returns new instances, and every output without an explicit zone is rendered in
 * UTC. Comparison and equality delegate to the wrapped Instant. The nested Jackson serializer and
 * deserializer both use FORMAT_PATTERN_JSON in UTC, so a value written to JSON reads back to the
 * same instant down to the millisecond.
 */
package com.obtabex.utils.date;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalUnit;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lombok.Getter;

@JsonSerialize(using = StdDate.StdDateSerializer.class)
@JsonDeserialize(using = StdDate.StdDateDeserializer.class)
public class StdDate implements Serializable, Comparable<StdDate> {

    /**
     * Z prints a numeric offset, which is "+0000" when formatted in UTC. Its letter also makes the
     * two-argument string parser take the zoned branch.
     */
    public static final String FORMAT_PATTERN_JSON = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String FORMAT_PATTERN_SECONDS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_PATTERN_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String FORMAT_PATTERN_DAYS = "yyyy-MM-dd";
    public static final String FORMAT_PATTERN_FILENAME = "yyyy-MM-dd_HH-mm-ss";
    public static final String FORMAT_PATTERN_SQL = "yyyy-MM-dd HH:mm:ss";

    /**
     * This is the only state, and it is never reassigned; each plus and minus call builds a new
     * StdDate instead.
     */
    @Getter
    public final Instant instant;

    public static StdDate now() {
        return new StdDate(Instant.now());
    }

    /**
     * A null value returns null. Otherwise the parser is chosen from the letters in the pattern,
     * and text that does not match throws DateTimeParseException.
     */
    public static StdDate from(String value, String formatPattern) {
        if (value != null) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(formatPattern);

            // The time branch needs all three of hh, mm and ss, compared case-insensitively.
            // FORMAT_PATTERN_DAYS therefore goes to LocalDate, FORMAT_PATTERN_SECONDS to
            // LocalDateTime, and FORMAT_PATTERN_JSON to ZonedDateTime.
            List<String> hoursPatterns = Arrays.asList("hh", "mm", "ss");
            boolean hasHour = true;
            for (String hoursPattern : hoursPatterns) {
                if (!formatPattern.toLowerCase().contains(hoursPattern)) {
                    hasHour = false;
                    break;
                }
            }
            // Any z or Z in the pattern counts, so an offset pattern also selects the zoned parse.
            boolean hasTimeZone = formatPattern.toLowerCase().contains("z");

            if (hasHour) {
                if (hasTimeZone) {
                    ZonedDateTime dateTime = ZonedDateTime.parse(value, formatter);
                    return StdDate.from(dateTime);
                } else {
                    LocalDateTime dateTime = LocalDateTime.parse(value, formatter);
                    return StdDate.from(dateTime);
                }
            } else {
                // A date-only value becomes midnight UTC through from(LocalDate).
                LocalDate date = LocalDate.parse(value, formatter);
                return StdDate.from(date);
            }

        } else {
            return null;
        }
    }

    /**
     * Text without its own zone is read as wall-clock time in zoneId. Unlike the two-argument
     * form, this one has no null check.
     */
    public static StdDate from(String zonedValue, String formatPattern, ZoneId zoneId) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(formatPattern).withZone(zoneId);
        ZonedDateTime dateTime = ZonedDateTime.parse(zonedValue, formatter);
        return new StdDate(dateTime.toInstant());
    }

    /**
     * The value is epoch milliseconds; going through Timestamp gives the Instant at that same
     * millisecond.
     */
    public static StdDate from(Long time) {
        Timestamp timestamp = new Timestamp(time);
        Instant instant = timestamp.toInstant();
        return new StdDate(instant);
    }

    public static StdDate from(Date date) {
        return StdDate.from(date.getTime());
    }

    public static StdDate from(Instant instant) {
        return new StdDate(instant);
    }

    public static StdDate from(ZonedDateTime zonedDateTime) {
        return new StdDate(zonedDateTime.toInstant());
    }

    public static StdDate from(LocalDate localDate) {
        return StdDate.from(localDate.atStartOfDay());
    }

    /**
     * The wall-clock value is taken as UTC, not as the system default zone.
     */
    public static StdDate from(LocalDateTime localDateTime) {
        return new StdDate(localDateTime.toInstant(ZoneOffset.UTC));
    }

    /**
     * Keeps today's UTC date and replaces only the hour, minute and second, so the sub-second part
     * of the current moment remains. Out-of-range arguments throw DateTimeException.
     */
    public static StdDate from(int hours, int minutes, int seconds) {
        Instant instant = Instant.now()
                .atZone(StdDateUtil.getUTCZoneId())
                .withHour(hours)
                .withMinute(minutes)
                .withSecond(seconds)
                .toInstant();
        return new StdDate(instant);
    }

    /**
     * For example, at 10:00 UTC, next(8, 0, 0) first gives today 08:00, which has passed, so it
     * returns tomorrow 08:00.
     */
    public static StdDate next(int hours, int minutes, int seconds) {
        StdDate nextDate = StdDate.from(hours, minutes, seconds);
        if (StdDateUtil.isPassed(nextDate)) {
            nextDate = nextDate.plusDays(1);
        }
        return nextDate;
    }

    private StdDate(Instant instant) {
        this.instant = instant;
    }

    @Override
    public String toString() {
        // Gives output shaped like "yyyy-MM-dd HH:mm:ss (UTC)", with milliseconds dropped.
        return this.format(FORMAT_PATTERN_SECONDS, true);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StdDate) {
            return instant.equals(((StdDate) obj).instant);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return instant.hashCode();
    }

    @Override
    public int compareTo(StdDate o) {
        return this.instant.compareTo(o.instant);
    }

    /**
     * Returns epoch milliseconds; any sub-millisecond part of the instant is lost.
     */
    public Long toTime() {
        Timestamp timestamp = this.toTimestamp();
        return timestamp.getTime();
    }

    public Timestamp toTimestamp() {
        return Timestamp.from(this.instant);
    }

    public ZonedDateTime toZonedDateTime(ZoneId zoneId) {
        return ZonedDateTime.ofInstant(this.instant, zoneId);
    }

    public LocalDateTime toLocalDateTime(ZoneId zoneId) {
        return LocalDateTime.ofInstant(this.instant, zoneId);
    }

    public LocalDate toLocalDate(ZoneId zoneId) {
        return LocalDate.ofInstant(this.instant, zoneId);
    }

    public Date toDate() {
        return Date.from(this.instant);
    }

    /**
     * Returns the instant whose UTC reading equals the wall-clock time in zoneId. For example,
     * 12:00 UTC with a zone at +02:00 reads 14:00, so the result is 14:00 UTC. Going through
     * FORMAT_PATTERN_SECONDS drops the milliseconds, except on the UTC branch, which returns the
     * same instant unchanged.
     */
    public StdDate replaceUTCValueWithTimeZone(ZoneId zoneId) {
        if (StdDateUtil.getUTCZoneId().equals(zoneId)) {
            return StdDate.from(this.instant);
        } else {
            ZonedDateTime zonedDate = this.toZonedDateTime(zoneId);
            DateTimeFormatter dateTimeFormatter = StdDateUtil.getDateTimeFormatter(FORMAT_PATTERN_SECONDS, zoneId);
            String zonedDateString = dateTimeFormatter.format(zonedDate);
            return StdDate.from(zonedDateString, FORMAT_PATTERN_SECONDS, StdDateUtil.getUTCZoneId());
        }
    }

    /**
     * Instant.plus accepts only units up to DAYS, and it counts DAYS as exactly 86400 seconds.
     */
    public StdDate plus(long amont, TemporalUnit unit) {
        return new StdDate(this.instant.plus(amont, unit));
    }

    public StdDate plusNanos(long nanos) {
        return new StdDate(this.instant.plus(nanos, ChronoUnit.NANOS));
    }

    public StdDate plusMillis(long millis) {
        return new StdDate(this.instant.plus(millis, ChronoUnit.MILLIS));
    }

    public StdDate plusSeconds(long seconds) {
        return new StdDate(this.instant.plus(seconds, ChronoUnit.SECONDS));
    }

    public StdDate plusMinutes(long mins) {
        return new StdDate(this.instant.plus(mins, ChronoUnit.MINUTES));
    }

    public StdDate plusHours(long hours) {
        return new StdDate(this.instant.plus(hours, ChronoUnit.HOURS));
    }

    public StdDate plusDays(long days) {
        return new StdDate(this.instant.plus(days, ChronoUnit.DAYS));
    }

    /**
     * Instant rejects WEEKS, MONTHS and YEARS, so the arithmetic runs on a UTC ZonedDateTime.
     * Adding months clamps the day, so the 31st plus one month lands on the last day of a shorter
     * month.
     */
    public StdDate plusWeeks(long weeks) {
        return new StdDate(this.instant.atZone(ZoneOffset.UTC).plus(weeks, ChronoUnit.WEEKS).toInstant());
    }

    public StdDate plusMonths(long months) {
        return new StdDate(this.instant.atZone(ZoneOffset.UTC).plus(months, ChronoUnit.MONTHS).toInstant());
    }

    public StdDate plusYears(long years) {
        return new StdDate(this.instant.atZone(ZoneOffset.UTC).plus(years, ChronoUnit.YEARS).toInstant());
    }

    /**
     * This has the same unit limits as plus: units above DAYS throw.
     */
    public StdDate minus(long amont, TemporalUnit unit) {
        return new StdDate(this.instant.minus(amont, unit));
    }

    public StdDate minusNanos(long nanos) {
        return new StdDate(this.instant.minus(nanos, ChronoUnit.NANOS));
    }

    public StdDate minusMillis(long millis) {
        return new StdDate(this.instant.minus(millis, ChronoUnit.MILLIS));
    }

    public StdDate minusSeconds(long seconds) {
        return new StdDate(this.instant.minus(seconds, ChronoUnit.SECONDS));
    }

    public StdDate minusMinutes(long mins) {
        return new StdDate(this.instant.minus(mins, ChronoUnit.MINUTES));
    }

    public StdDate minusHours(long hours) {
        return new StdDate(this.instant.minus(hours, ChronoUnit.HOURS));
    }

    public StdDate minusDays(long days) {
        return new StdDate(this.instant.minus(days, ChronoUnit.DAYS));
    }

    /**
     * Weeks, months and years go through a UTC ZonedDateTime for the same reason as the plus
     * variants.
     */
    public StdDate minusWeeks(long weeks) {
        return new StdDate(this.instant.atZone(ZoneOffset.UTC).minus(weeks, ChronoUnit.WEEKS).toInstant());
    }

    public StdDate minusMonths(long months) {
        return new StdDate(this.instant.atZone(ZoneOffset.UTC).minus(months, ChronoUnit.MONTHS).toInstant());
    }

    public StdDate minusYears(long years) {
        return new StdDate(this.instant.atZone(ZoneOffset.UTC).minus(years, ChronoUnit.YEARS).toInstant());
    }

    public boolean isAfter(StdDate otherDate) {
        return this.instant.isAfter(otherDate.instant);
    }

    public boolean isBefore(StdDate otherDate) {
        return this.instant.isBefore(otherDate.instant);
    }

    /**
     * Without a zone argument, the value is formatted in UTC.
     */
    public String format(String formatPattern, boolean displayTimeZone) {
        return this.format(formatPattern, StdDateUtil.getUTCZoneId(), displayTimeZone);
    }

    /**
     * The formatter needs a zone because a bare Instant has no calendar fields to print. When
     * displayTimeZone is set, the zone id is appended in parentheses.
     */
    public String format(String formatPattern, ZoneId zoneId, boolean displayTimeZone) {
        DateTimeFormatter formatter = StdDateUtil.getDateTimeFormatter(formatPattern, zoneId);
        String formatedDateTime = formatter.format(this.instant);
        if (displayTimeZone) {
            formatedDateTime += " (" + zoneId.getId() + ")";
        }
        return formatedDateTime;
    }

    /**
     * Writes the value as a JSON string in FORMAT_PATTERN_JSON, computed in UTC.
     */
    public static class StdDateSerializer extends StdSerializer<StdDate> {

        public StdDateSerializer() {
            super(StdDate.class);
        }

        @Override
        public void serialize(StdDate value, JsonGenerator gen, SerializerProvider serializers)
                throws IOException {
            String json = value.format(FORMAT_PATTERN_JSON, false);
            gen.writeString(json);
        }
    }

    /**
     * Reads the node's text and parses it with FORMAT_PATTERN_JSON and the UTC zone, which matches
     * the serializer's output.
     */
    public static class StdDateDeserializer extends StdDeserializer<StdDate> {

        public StdDateDeserializer() {
            super(StdDate.class);
        }

        @Override
        public StdDate deserialize(JsonParser parser, DeserializationContext ctxt)
                throws IOException {
            ObjectCodec codec = parser.getCodec();
            JsonNode node = codec.readTree(parser);
            String json = node.asText();
            return StdDate.from(json, FORMAT_PATTERN_JSON, StdDateUtil.getUTCZoneId());
        }
    }
}
