/*
 * Holds one static admin-panel flag that starts false and is not saved, so it is false again after
 * every process restart.
 */
package com.ns.virat555.utils;

public class AdminPanelRestrictionUtil {
    private static boolean isAdminPanelEnabled = false;

    public static boolean isAdminPanelEnabled() {
        return isAdminPanelEnabled;
    }

    public static void setAdminPanelEnabled(boolean enabled) {
        isAdminPanelEnabled = enabled;
    }
}
