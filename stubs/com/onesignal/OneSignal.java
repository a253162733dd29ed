// Stand-in for OneSignal's SDK (a push service whose servers command other devices): a plain stand-in that
// keeps what the app sets and sends nothing.
package com.onesignal;

import android.content.Context;

import com.onesignal.debug.LogLevel;

public class OneSignal {

    private static final Debug DEBUG = new Debug();
    private static final Notifications NOTIFICATIONS = new Notifications();

    public static Debug getDebug() {
        return DEBUG;
    }

    public static void initWithContext(Context context, String appId) {
    }

    public static Notifications getNotifications() {
        return NOTIFICATIONS;
    }

    public static class Debug {
        LogLevel logLevel = LogLevel.NONE;

        public void setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
        }
    }

    public static class Notifications {
        /** With no push server no permission is asked for; the continuation hears nothing. */
        public void requestPermission(boolean fallbackToSettings, Continue continuation) {
        }
    }
}
