/*
 * Holds one withdrawal request as five final strings fixed in the constructor, and uniquekey
 * carries the child key from that path next to the record's own values.
 */
package com.ns.virat555.models;

/**
 * A withdrawal request from users/{key}/funds/withdrawalfunds/{uniquekey}.
 */
public class ModelWithdrawalList {

    private final String amount;
    private final String mobNum;
    private final String status;
    private final String timestamp;
    private final String uniquekey;

    /**
     * Arguments are stored as given, with no parsing, so amount and timestamp stay text.
     */
    public ModelWithdrawalList(String amount, String mobNum, String status, String name, String timestamp, String uniquekey) {
        this.amount = amount;
        this.mobNum = mobNum;
        this.status = status;
        this.timestamp = timestamp;
        this.uniquekey = uniquekey;
    }

    public String getAmount() {
        return amount;
    }

    public String getMobNum() {
        return mobNum;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUniquekey() {
        return uniquekey;
    }
}
