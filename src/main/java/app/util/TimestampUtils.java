/*
 * Builds java.sql.Timestamp values from the system clock or from UTC strings, and holds a shared
 * epoch constant.
 */
package app.util;

import java.sql.Timestamp;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class TimestampUtils {
    private static final DateTimeZone utcZone = DateTimeZone.forID("UTC");
    private static final DateTimeFormatter secondsFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter millisFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Timestamp of 0 ms, the Unix epoch.
     */
    public static final Timestamp EPOCH = new Timestamp(0L);

    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static Timestamp parseUtc(final String utcString) {
        try {
            // Tries the millisecond pattern first and falls back to whole seconds; both parse in
            // UTC, so the result does not depend on the device's zone.
            final DateTime dt = millisFormatter.withZone(utcZone).parseDateTime(utcString);
            return new Timestamp(dt.getMillis());
        } catch (IllegalArgumentException e) {
            try {
                final DateTime dt = secondsFormatter.withZone(utcZone).parseDateTime(utcString);
                return new Timestamp(dt.getMillis());
            } catch (IllegalArgumentException e2) {
                // Only the seconds-pattern failure is kept as the cause.
                throw new IllegalArgumentException("Unknown utcString = '" + utcString + "'.", e2);
            }
        }
    }

}
