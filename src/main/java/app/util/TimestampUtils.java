package app.util;

import java.sql.Timestamp;

import i.b.a.g_2;
import i.b.a.a.d_2;
import i.b.a.d.a_2;
import i.b.a.d.b_2;

public final class TimestampUtils {
    private static final g_2 utcZone = g_2.a("UTC");
    private static final b_2 secondsFormatter = a_2.a("yyyy-MM-dd HH:mm:ss");
    private static final b_2 millisFormatter = a_2.a("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Timestamp at 0 ms, the Unix epoch.
     */
    public static final Timestamp EPOCH = new Timestamp(0L);

    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    /**
     * Tries the pattern with milliseconds first, then the one with whole seconds, both in UTC.
     * Text matching neither throws IllegalArgumentException wrapping the second failure.
     */
    public static Timestamp parseUtc(final String utcString) {
        try {
            final d_2 dt = millisFormatter.a(utcZone).a(utcString);
            return new Timestamp(dt.h());
        } catch (IllegalArgumentException e) {
            try {
                final d_2 dt = secondsFormatter.a(utcZone).a(utcString);
                return new Timestamp(dt.h());
            } catch (IllegalArgumentException e2) {
                throw new IllegalArgumentException("Unknown utcString = '" + utcString + "'.", e2);
            }
        }
    }

}
