package com.ns.virat555.utils;

public class Utils {

    /**
     * Only digits are kept: "₹1,234/-" gives 1234, "-5" gives 5 and "12.50" gives 1250. No digits,
     * or a value above Integer.MAX_VALUE, gives 0.
     */
    public static int extractIntegerValue(String amountString) {
        // Remove any non-digit characters
        String cleanAmount = amountString.replaceAll("[^\\d]", "");

        try {
            // Parse the cleaned string to an integer

            return Integer.parseInt(cleanAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0; // Default to 0 in case of error
        }
    }

    public static void main(String[] args) {
        String amountWithSymbol = "₹1,234/-";
        int extractedValue = extractIntegerValue(amountWithSymbol);

        System.out.println("Extracted Value: " + extractedValue);
    }
}
