/*
 * Shows a Material alert dialog with the given layout as its content and returns it, so the caller
 * can find views in it and dismiss it later.
 */
package com.ns.virat555.utils;

import android.app.Dialog;
import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DialogUtils {

    public static Dialog showCustomMaterialDialog(Context context, int layoutResId) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(layoutResId);

        Dialog dialog = builder.create();
        dialog.show();

        return dialog;
    }
}
