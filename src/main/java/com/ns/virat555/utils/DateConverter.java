package com.ns.virat555.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a stored "yyyy-MM-dd HH:mm:ss" timestamp into the date or the time of a bid row, with its label.
 */
public class DateConverter {

    public static String ConvertGameDateWithAppendedText(String timestamp) {
        return "Game Date : " + format(timestamp, "dd MMM yyyy");
    }

    public static String ConvertGameTimeWithAppendedText(String timestamp) {
        return "Bid Time : " + format(timestamp, "hh:mm a");
    }

    private static String format(String timestamp, String pattern) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(timestamp);
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
        } catch (ParseException | NullPointerException e) {
            return String.valueOf(timestamp);
        }
    }
}
