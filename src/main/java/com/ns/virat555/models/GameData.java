/*
 * Holds a game's open, jodi and close numbers as strings, together with a notificationSent flag.
 * The flag starts false on construction and changes only through setNotificationSent. Because a
 * constructor with arguments is declared, Java provides no no-arg constructor, so every instance
 * must supply the three numbers.
 */
package com.ns.virat555.models;

public class GameData {

    private String close_number;
    private String jodi_number;
    private String open_number;

    /**
     * A primitive boolean, so reading it never yields null.
     */
    private boolean notificationSent;

    /**
     * Parameters come in the order close, jodi, open, which is the reverse of the open/jodi/close
     * order used in HomeGameModel's constructor. Callers must match this order.
     */
    public GameData(String close_number, String jodi_number, String open_number) {
        this.close_number = close_number;
        this.jodi_number = jodi_number;
        this.open_number = open_number;
        this.notificationSent = false; // Default value
    }

    public String getClose_number() {
        return close_number;
    }

    public void setClose_number(String close_number) {
        this.close_number = close_number;
    }

    public String getJodi_number() {
        return jodi_number;
    }

    public void setJodi_number(String jodi_number) {
        this.jodi_number = jodi_number;
    }

    public String getOpen_number() {
        return open_number;
    }

    public void setOpen_number(String open_number) {
        this.open_number = open_number;
    }

    public boolean isNotificationSent() {
        return notificationSent;
    }

    public void setNotificationSent(boolean notificationSent) {
        this.notificationSent = notificationSent;
    }
}
