/*
 * A mutable bean with a no-argument constructor and a getter and setter per field, the shape a
 * bean mapper needs to fill it from the keys time, number and marketFlag.
 */
package com.ns.virat555.models;

/**
 * A jackpot or starline slot as stored under jackpot/{n} and starline/{n}.
 */
public class ModelJackpotRecyclerView {

    private String time;
    private String number;
    private boolean marketFlag;

    public ModelJackpotRecyclerView() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The boolean getter isMarketFlag makes the bean property name marketFlag, not market_flag.
     */
    public boolean isMarketFlag() {
        return marketFlag;
    }

    public void setMarketFlag(boolean marketFlag) {
        this.marketFlag = marketFlag;
    }
}
