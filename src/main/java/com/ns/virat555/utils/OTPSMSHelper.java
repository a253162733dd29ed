/*
 * Declares an empty class with no fields or methods.
 */
package com.ns.virat555.utils;

public class OTPSMSHelper {
}
