/*
 * Converts between Calendar or Date values and the text form of times used by the API. prettyTime
 * writes an instant in the calendar's own zone. dateFromPrettyTimestring tries each read pattern
 * in turn and keeps the first one that consumes the whole string. calendarFromPrettyTimestring
 * wraps that result in a new Calendar.
 */
package it.quanolio.shopping.sdk.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The time strings of the API and of the analytics events: ISO 8601 with a zone offset ("2024-05-01T10:00:00+02:00",
 * "2024-05-01T08:00:00Z"); fractions of seconds and the form without zone ("2024-05-01 10:00:00") are read too.
 */
public final class QuanolioTime {

    private static final String PRETTY_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX";
    /**
     * Patterns are tried in this order; the form without a zone carries no offset, so it is read
     * in the device's default zone.
     */
    private static final String[] READ_PATTERNS = {
            PRETTY_PATTERN, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd HH:mm:ss"
    };

    private QuanolioTime() {
    }

    public static String prettyTime(Calendar calendar) {
        // A new format is made on each call because SimpleDateFormat keeps mutable state; XXX
        // writes "Z" for a zero offset and "+02:00" otherwise.
        SimpleDateFormat format = new SimpleDateFormat(PRETTY_PATTERN, Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    public static Date dateFromPrettyTimestring(String timestring) throws ParseException {
        for (String pattern : READ_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(timestring, position);
            // The whole string must be used, so "2024-05-01T10:00:00.123+02:00" fails the first
            // pattern at ".123" and is then read by the second.
            if (date != null && position.getIndex() == timestring.length()) {
                return date;
            }
        }
        throw new ParseException("Unparseable time: \"" + timestring + "\"", 0);
    }

    public static Calendar calendarFromPrettyTimestring(String timestring) throws ParseException {
        // Only the instant carries over: the calendar takes the device's default zone, not the
        // offset from the string.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateFromPrettyTimestring(timestring));
        return calendar;
    }
}
