package com.ns.virat555.utils;

public class PercentageCalculator {

    private static final String PREFERENCE_NAME = "virat555";

    /**
     * Gives value's position between minValue and maxValue as a percent: 15 in 10..20 gives 50.0.
     * Values outside the range give results below 0 or above 100.
     */
    public static double calculatePercentage(double value, double minValue, double maxValue) {
        if (maxValue == minValue) {
            // Avoid division by zero if min and max values are the same
            return 0.0;
        }

        // Calculate the percentage
        return ((value - minValue) / (maxValue - minValue)) * 100.0;
    }

    /**
     * Divides, then deletes the decimal point from the printed result. 1 and 4 give 0.25, then
     * "025", then 25.0; 3 and 1 give "3.0", then 30.0. Unparsable text returns NaN.
     */
    public static double calculatePercentageDifference(String value1, String value2) {
        try {
            // Parse the string values to doubles
            double num1 = Double.parseDouble(value1);
            double num2 = Double.parseDouble(value2);

            // Divide the values and drop the decimal point from the result
            double percentageDifference = (num1 / num2) ;
            percentageDifference = Double.parseDouble(removeDecimal(String.valueOf(percentageDifference)));

            // Return the result
            return  percentageDifference ;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return Double.NaN;
        }
    }

    /**
     * Only the first '.' is removed, and digits on both sides are kept: "12.5" becomes "125".
     */
    public static String removeDecimal(String number) {
        if (number == null || number.isEmpty()) {
            return number; // Return the original string if it is null or empty
        }
        int decimalIndex = number.indexOf('.');

        if (decimalIndex != -1) {
            String integerPart = number.substring(0, decimalIndex);
            String fractionalPart = number.substring(decimalIndex + 1);
            return integerPart + fractionalPart;
        } else {
            // If there is no decimal point, return the original string
            return number;
        }
    }

    /**
     * Cuts the string at the first '.' without rounding: "12.9" becomes "12".
     */
    public  static String removeDecimalData(String number) {
        if (number == null || number.isEmpty()) {
            return number; // Return the original string if it is null or empty
        }

        int decimalIndex = number.indexOf('.');

        if (decimalIndex != -1) {
            return number.substring(0, decimalIndex);
        } else {
            // If there is no decimal point, return the original string
            return number;
        }
    }


}
