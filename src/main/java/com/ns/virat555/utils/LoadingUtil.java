/*
 * Shows and hides one non-cancelable progress dialog kept in a static field. hideLoading dismisses
 * only the dialog from the latest showLoading call, and does nothing if none is showing.
 */
package com.ns.virat555.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingUtil {
    private static ProgressDialog progressDialog;

    public static void showLoading(Context context, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
