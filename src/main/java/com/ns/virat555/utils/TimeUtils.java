package com.ns.virat555.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    /**
     * Compares only the time of day with now, in 12-hour form such as "09:30 PM". AM/PM text is
     * read in English, as the times are stored. Unparsable input returns false.
     */
    public static boolean isCurrentTimeGreaterThan(String inputTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        try {
            // Parse the input time string into a Calendar object
            Calendar inputCalendar = Calendar.getInstance();
            inputCalendar.setTime(sdf.parse(inputTime));

            // Get the current time
            Calendar currentTime = Calendar.getInstance();

            // Move the parsed time onto today's date so only the time of day is compared
            inputCalendar.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH),
                    currentTime.get(Calendar.DAY_OF_MONTH));

            // Compare current time with input time
            return currentTime.after(inputCalendar);
        } catch (ParseException e) {
            e.printStackTrace();
            return false; // Handle parsing exception as needed
        }
    }
}
