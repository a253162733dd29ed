/*
 * Reads the saved openTime and closeTime strings from the "virat555" preferences file. Nothing
 * here writes them.
 */
package com.ns.virat555.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private static final String KEY_OPEN_TIME = "openTime";
    private static final String KEY_CLOSE_TIME = "closeTime";

    private static final String PREFERENCES_NAME = "virat555";

    // Retrieve value for the 'openTime' key
    public static String getOpenTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when the key is absent, so callers should test with
        // isEmpty.
        return sharedPreferences.getString(KEY_OPEN_TIME, "");
    }

    // Retrieve value for the 'closeTime' key
    public static String getCloseTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Uses the same empty-string default as getOpenTime.
        return sharedPreferences.getString(KEY_CLOSE_TIME, "");
    }




}
