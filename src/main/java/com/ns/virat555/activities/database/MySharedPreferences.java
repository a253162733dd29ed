/*
 * Static readers for the private preference file "virat555", one per game type. Each opens the
 * file with the given context and returns the stored string for its key, or "-1" when the key is
 * absent. All values come back as strings, so callers must parse them.
 */
package com.ns.virat555.activities.database;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {

    /**
     * Must match the file name used where these values are written; DoublePana also reads its
     * mobileNumber from this file.
     */
    private static final String SHARED_PREF_NAME = "virat555";

    public static String getSingleank(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // The "-1" default lets a caller tell a missing entry from a stored value.
        return sharedPreferences.getString("Singleank", "-1");
    }

    public static String getSinglePana(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Keys are exact strings, spaces and case included, and must match the keys used when
        // writing.
        return sharedPreferences.getString("Single Pana", "-1");
    }

    public static String getjodi(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString("jodi", "-1");
    }

    public static String getDoublePana(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Double Pana", "-1");
    }

    public static String getTripplePana(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Tripple Pana", "-1");
    }

    public static String getHalfSangam(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Half Sangam", "-1");
    }

    public static String getFullSangam(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Full Sangam", "-1");
    }


}
