/*
 * Checks for null only: any non-null string, whatever its content, passes.
 */
package com.ns.virat555.utils;

public class CheckNullUtil {

    public static boolean isNotNull(String value) {
        return value != null;
    }
}
