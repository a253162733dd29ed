// Stand-in for OneSignal's Continue helper (see OneSignal in stubs/).
package com.onesignal;

public class Continue {

    public static Continue none() {
        return new Continue();
    }
}
