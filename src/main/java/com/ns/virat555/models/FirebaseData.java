package com.ns.virat555.models;

/**
 * A referral earning: the amount, the referred number and when it was earned.
 */
public class FirebaseData {

    private final String amount;
    private final String number;

    public FirebaseData(String amount, String number, String timestamp) {
        this.amount = amount;
        this.number = number;
    }

    public String getAmount() {
        return amount;
    }

    public String getNumber() {
        return number;
    }
}
