/*
 * Static strings shared across screens. OpenNumber starts at "10" and the other three at "-1", and
 * the two print methods write OpenNumber and ClosePana to standard output.
 */
package com.ns.virat555.utils;

public class MyUtility {

    public static String OpenNumber = "10";
    public static String fullsangamOpenNumber = "-1";

    public static String fullsangamcloseNumber = "-1";

    public static String ClosePana = "-1";

    public static void printStaticString() {
        System.out.println(OpenNumber);
    }

    public static void printStaticNumber() {
        System.out.println(ClosePana);
    }
}
