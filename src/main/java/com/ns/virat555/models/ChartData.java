/*
 * Holds one chart row as four final strings, set once in the constructor and read through getters;
 * with no setters, a row is replaced rather than edited.
 */
package com.ns.virat555.models;

/**
 * One chart row: the date and the open, jodi and close numbers.
 */
public class ChartData {

    private final String date;
    private final String open;
    private final String jodi;
    private final String close;

    /**
     * Values are kept exactly as passed, with no checks or parsing.
     */
    public ChartData(String date, String open, String jodi, String close) {
        this.date = date;
        this.open = open;
        this.jodi = jodi;
        this.close = close;
    }

    public String getDate() {
        return date;
    }

    public String getOpen() {
        return open;
    }

    public String getJodi() {
        return jodi;
    }

    public String getClose() {
        return close;
    }
}
