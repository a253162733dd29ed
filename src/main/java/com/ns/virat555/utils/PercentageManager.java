/*
 * Saves and reads one percentage per open-time key in the "virat555" preferences file, the same
 * file SharedPreferencesUtils reads openTime and closeTime from.
 */
package com.ns.virat555.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PercentageManager {

    private static final String PREFERENCES_NAME = "virat555";

    public static void savePercentage(Context context, String openTime, double percentage) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The value is narrowed to float for storage, so a double such as 12.345678901 comes back
        // as about 12.345679.
        editor.putFloat(openTime, (float) percentage);
        editor.apply();
    }

    public static double getPercentage(Context context, String openTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns 0.0 when nothing has been saved under this key.
        return sharedPreferences.getFloat(openTime, 0.0f);
    }
}
