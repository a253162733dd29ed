/*
 * Starts the ValidateMpin activity from the given context with a plain intent that carries no
 * extras or flags.
 */
package com.ns.virat555.utils;

import android.content.Context;
import android.content.Intent;

import com.ns.virat555.activities.ValidateMpin;

public class ActivityUtils {

    public static void openValidateMpinActivity(Context context) {
        Intent intent = new Intent(context, ValidateMpin.class);
        context.startActivity(intent);
    }
  }
