/*
 * Formats the current date as weekday, full month name, two-digit day and four-digit year, with
 * names in the device's default locale.
 */
package com.ns.virat555.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getCurrentDate() {
        String dateFormat = "EEEE, MMMM dd, yyyy";  // Customize the date format as needed

        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sdf.format(currentDate);
    }
}
