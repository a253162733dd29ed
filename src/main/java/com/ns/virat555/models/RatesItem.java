package com.ns.virat555.models;

/**
 * One row of the "rates" node: its label (openTime) and the two rates.
 */
public class RatesItem {

    private final String openTime;
    private final String firstRate;
    private final String secondRate;

    public RatesItem(String openTime, String firstRate, String secondRate) {
        this.openTime = openTime;
        this.firstRate = firstRate;
        this.secondRate = secondRate;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getFirstRate() {
        return firstRate;
    }

    public String getSecondRate() {
        return secondRate;
    }
}
