package com.ns.virat555.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps are stored as "yyyy-MM-dd HH:mm:ss" text; dates as "yyyy-MM-dd".
 */
public class TimestampUtil {

    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String getCurrentTimestampString() {
        return new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /**
     * The "yyyy-MM-dd" part of a timestamp or date, or null when it doesn't start with one.
     */
    public static String extractDate(String timestamp) {
        if (timestamp == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        sdf.setLenient(false);
        try {
            return sdf.format(sdf.parse(timestamp));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A date as yyyyMMdd, so that later days give larger numbers.
     */
    public static int convertDateToInt(String date) {
        return Integer.parseInt(extractDate(date).replace("-", ""));
    }

    /**
     * "2024-01-31 18:05:00" reads "31 Jan 2024, 06:05 PM"; text that is no timestamp is returned as it is.
     */
    public static String getReadableDateTime(String timestamp) {
        try {
            Date date = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.ENGLISH).parse(timestamp);
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(date);
        } catch (ParseException | NullPointerException e) {
            return timestamp;
        }
    }
}
