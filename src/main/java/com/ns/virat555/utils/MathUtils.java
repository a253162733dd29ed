/*
 * Reads a number from a TextView's text, then adds or subtracts an integer and returns the result.
 */
package com.ns.virat555.utils;

import android.widget.TextView;

public class MathUtils {

    public static int add(TextView textView, int numberToAdd) {
        try {
            // extractIntegerValue drops every non-digit, so "₹1,200" reads as 1200 and add with 50
            // returns 1250. A minus sign is dropped too, so "-5" reads as 5.
            int textViewValue = Utils.extractIntegerValue(textView.getText().toString());
            return textViewValue + numberToAdd;
        } catch (NumberFormatException e) {
            return 0; // Default to 0 in case of error
        }
    }

    public static int subtract(TextView textView, int numberToSubtract) {
        try {
            int textViewValue = Utils.extractIntegerValue(textView.getText().toString());
            return textViewValue - numberToSubtract;
        } catch (NumberFormatException e) {
            return 0; // Default to 0 in case of error
        }
    }

}
