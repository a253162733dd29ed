// Stand-in for OneSignal's log levels (see OneSignal in stubs/).
package com.onesignal.debug;

public enum LogLevel {
    NONE, VERBOSE
}
