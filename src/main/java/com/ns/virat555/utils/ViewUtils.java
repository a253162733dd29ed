/*
 * Helpers that show, hide or toggle Android views and skip null views. The varargs versions call
 * the single-view method once for each argument.
 */
package com.ns.virat555.utils;

import android.view.View;

public class ViewUtils {

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void toggleViewVisibility(View view) {
        if (view != null) {
            int currentVisibility = view.getVisibility();
            // Only VISIBLE counts as shown. A GONE or INVISIBLE view becomes VISIBLE, and a
            // visible one becomes GONE, not INVISIBLE.
            view.setVisibility(currentVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public static void hideViews(View... views) {
        for (View view : views) {
            hideView(view);
        }
    }

    public static void showViews(View... views) {
        for (View view : views) {
            showView(view);
        }
    }

    public static void toggleViewsVisibility(View... views) {
        for (View view : views) {
            toggleViewVisibility(view);
        }
    }
}
