package com.ns.virat555.utils;

import android.os.Handler;

public class MyDatabaseHandler {

    /**
     * The no-argument Handler binds to the creating thread's Looper, so construct this class on a
     * thread that has one.
     */
    private Handler handler = new Handler();

    /**
     * Reposts itself every 60000 ms until stopRepeatingTask removes the pending post.
     */
    private Runnable databaseRunnable = new Runnable() {
        @Override
        public void run() {
            // Schedule the next execution after 1 minute (60000 milliseconds)
            handler.postDelayed(this, 60000);
        }
    };

    public void startRepeatingTask() {
        // Start the repeating task
        handler.post(databaseRunnable);
    }

    public void stopRepeatingTask() {
        // Stop the repeating task
        handler.removeCallbacks(databaseRunnable);
    }

    private void myDatabaseMethod() {
    }
}
