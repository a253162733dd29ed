/*
 * Carries the same game listing fields as HomeGameModel, with its own copies of the same getters,
 * setters and constructors, but without sharing a parent class. A field added or renamed in one
 * class has to be repeated in the other for the two to stay interchangeable. Values are plain
 * strings plus a nullable Boolean flag, with no validation.
 */
package com.ns.virat555.models;

public class HomeGameModelAdmin {

    /**
     * A single declaration creating six String fields, all null after the no-arg constructor.
     */
    private String open_time, close_time, game_name, open_number, close_number, jodi_number;

    private String unique_key;

    public HomeGameModelAdmin() {
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getOpen_number() {
        return open_number;
    }

    public void setOpen_number(String open_number) {
        this.open_number = open_number;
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

    /**
     * A Boolean wrapper that is null until set. Unboxing it in a condition while it is unset
     * throws NullPointerException.
     */
    public Boolean getOpen_close_flag() {
        return open_close_flag;
    }

    public void setOpen_close_flag(Boolean open_close_flag) {
        this.open_close_flag = open_close_flag;
    }

    private Boolean open_close_flag;

    /**
     * Parameter order matches HomeGameModel's constructor: times, name, then open, close and jodi
     * numbers, then the flag. Every text argument is a String, so a misordered call still
     * compiles.
     */
    public HomeGameModelAdmin(String open_time, String close_time, String game_name, String open_number, String close_number, String jodi_number, Boolean open_close_flag ) {
        this.open_time = open_time;
        this.close_time = close_time;
        this.game_name = game_name;
        this.open_number = open_number;
        this.close_number = close_number;
        this.jodi_number = jodi_number;
        this.open_close_flag = open_close_flag;

    }


}
