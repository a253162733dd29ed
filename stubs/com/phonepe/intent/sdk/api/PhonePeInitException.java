// Stand-in for PhonePe's init error (see PhonePe in stubs/).
package com.phonepe.intent.sdk.api;

public class PhonePeInitException extends Exception {
    public PhonePeInitException(String message) {
        super(message);
    }
}
