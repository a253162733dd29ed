// Stand-in for PhonePe's payment SDK (billing, not served): a plain stand-in that answers unpaid. It finds no UPI
// app, so no payment can start.
package com.phonepe.intent.sdk.api;

import android.content.Context;

public class PhonePe {

    private static boolean initialised;

    public static void init(Context context) {
        initialised = true;
    }

    public static void setFlowId(String flowId) throws PhonePeInitException {
        if (!initialised) throw new PhonePeInitException("PhonePe.init was not called");
    }

    public static String getUpiApps() throws PhonePeInitException {
        if (!initialised) throw new PhonePeInitException("PhonePe.init was not called");
        return "[]";
    }
}
