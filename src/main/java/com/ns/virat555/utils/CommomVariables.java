/*
 * Two static flags shared across the app, both false until some code sets them.
 */
package com.ns.virat555.utils;

public class CommomVariables {
    public static boolean userinteraction = false;
    public  static  boolean notification = false;

}
