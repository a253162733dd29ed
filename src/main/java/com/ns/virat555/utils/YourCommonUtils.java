/*
 * Opens the SingleDigit activity and passes the game name as the "game_name" extra. The target is
 * SingleDigit whatever classname is passed.
 */
package com.ns.virat555.utils;

import android.content.Context;
import android.content.Intent;

import com.ns.virat555.activities.games.SingleDigit;

public class YourCommonUtils {
    public static void startGameActivity(Context context, String game , String classname) {
        Intent i = new Intent(context , SingleDigit.class);
        i.putExtra("game_name" , game);
        context.startActivity(i);
    }
 }
