/*
 * Shows Yes/No confirmation dialogs built on confirmation_dialog_layout and reports the choice
 * through ConfirmationListener. Both methods inflate the same layout and put the message into its
 * messageTextView. Yes then calls onConfirmation(true) and No calls onConfirmation(false). The
 * list variant also fills the layout's ListView from a list of strings. A null listener is
 * allowed: the buttons then only close the dialog.
 */
package com.ns.virat555.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ns.virat555.R;

import java.util.List;

public class ConfirmationDialogUtil {

    public static void showConfirmationDialog(Context context, String message, ConfirmationListener listener) {
        // The parent is null because the AlertDialog supplies the container through setView.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.confirmation_dialog_layout, null);
        TextView messageTextView = dialogView.findViewById(R.id.messageTextView);
        messageTextView.setText(message);

        new AlertDialog.Builder(context)
                .setTitle("Confirmation")
                .setView(dialogView)
                .setPositiveButton("Yes", (dialog, which) -> {
                    // The null check lets callers pass no listener when they only need the prompt.
                    if (listener != null) {
                        listener.onConfirmation(true);
                    }
                })
                .setNegativeButton("No", (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirmation(false);
                    }
                })
                .show();
    }

    /**
     * Works like showConfirmationDialog but also shows dataList, so the user can see the items
     * being confirmed.
     */
    public static void showConfirmationDialogWithList(Context context, String message, List<String> dataList, ConfirmationListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.confirmation_dialog_layout, null);
        TextView messageTextView = dialogView.findViewById(R.id.messageTextView);
        messageTextView.setText(message);

        // Set up the ListView
        ListView listView = dialogView.findViewById(R.id.listView);
        // Each string is shown as one row of the system simple_list_item_1 layout, in list order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, dataList);
        listView.setAdapter(adapter);

        new AlertDialog.Builder(context)
                .setTitle("Confirmation")
                .setView(dialogView)
                .setPositiveButton("Yes", (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirmation(true);
                    }
                })
                .setNegativeButton("No", (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirmation(false);
                    }
                })
                .show();
    }

    /**
     * Gets true for Yes and false for No. If the dialog is dismissed with back or by tapping
     * outside, neither button fires and this is not called.
     */
    public interface ConfirmationListener {
        void onConfirmation(boolean confirmed);
    }
}
