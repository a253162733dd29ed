package com.ns.virat555.models;

/**
 * One jackpot or starline bid row before it is placed: digit, points and game type.
 */
public class RateItem {

    private final String digit;
    private final String amount;
    private final String gameType;

    public RateItem(String digit, String amount, String gameType) {
        this.digit = digit;
        this.amount = amount;
        this.gameType = gameType;
    }

    public String getDigit() {
        return digit;
    }

    public String getAmount() {
        return amount;
    }

    public String getGameType() {
        return gameType;
    }
}
