/*
 * Holds one chart row as four strings: open pana, jodi, close pana and date. No annotations,
 * parsing or validation are applied.
 */
package com.ns.virat555.models;

public class GameChart {
    public String getOpenPana() {
        return openPana;
    }

    public void setOpenPana(String openPana) {
        this.openPana = openPana;
    }

    public String getJodi() {
        return jodi;
    }

    public void setJodi(String jodi) {
        this.jodi = jodi;
    }

    public String getClosePana() {
        return closePana;
    }

    public void setClosePana(String closePana) {
        this.closePana = closePana;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String openPana;
    private String jodi;
    private String closePana;
    private String date;

    /**
     * Arguments follow the row order openPana, jodi, closePana, date. All four are Strings, so a
     * swap still compiles.
     */
    public GameChart(String openPana, String jodi, String closePana, String date) {
        this.openPana = openPana;
        this.jodi = jodi;
        this.closePana = closePana;
        this.date = date;
    }

    /**
     * Leaves all four fields null for code that fills them through setters.
     */
    public GameChart() {
    }
}
