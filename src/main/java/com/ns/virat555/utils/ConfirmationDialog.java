package com.ns.virat555.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ConfirmationDialog {

    /**
     * Either listener may be null, and that button then only dismisses the dialog.
     */
    public static void showConfirmationDialog(Context context, String data,
                                              DialogInterface.OnClickListener positiveClickListener,
                                              DialogInterface.OnClickListener negativeClickListener) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

        // Set the title of the dialog
        builder.setTitle("Confirmation");

        // Create a TextView for the message
         TextView textView = new TextView(context);

        // Customize the message or add more details
        textView.setText(data);
        // These values are raw pixels, not dp, so the padding looks smaller on dense screens.
        textView.setPadding(24, 16, 24, 16);
        builder.setView(textView);

        // Set the positive button and its click listener
        builder.setPositiveButton("OK", positiveClickListener);

        // Set the negative button and its click listener
        builder.setNegativeButton("Cancel", negativeClickListener);

        // Show the dialog
        builder.show();
    }
}
