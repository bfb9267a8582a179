/*
 * Converts dates to and from UTC text in the form yyyy-MM-dd'T'HH:mm:ss'Z', used for event
 * timestamps. Each call builds its own formatter, so no formatter instance is shared between
 * callers.
 */
package net.obrovia.sdk;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimestampUtils {

    /**
     * The Z is a literal, and milliseconds are not included, so a format-then-parse round trip
     * drops sub-second precision.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public static String getISO8601StringForDate(Date date) {
        DateFormat dateFormat = getDateFormat();
        return dateFormat.format(date);
    }

    public static Date parseISO8601String(String dateString) {
        DateFormat dateFormat = getDateFormat();

        try {
            return dateFormat.parse(dateString);
        } catch (ParseException e) {
            Log.e(Constants.TAG, "An error occurred while parsing ISO 18601 date.", e);
        }

        // Text that does not match the pattern returns null after logging.
        return null;
    }

    private static DateFormat getDateFormat(){
        // Locale.US keeps digits and separators fixed whatever the device language.
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }
}
