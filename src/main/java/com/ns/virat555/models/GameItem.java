/*
 * Pairs a game value with the text entered for it, both kept as plain strings that can be replaced
 * after construction.
 */
package com.ns.virat555.models;

public class GameItem {
    public void setGameValue(String gameValue) {
        this.gameValue = gameValue;
    }

    private String gameValue;
    /**
     * Holds the raw entered text without parsing; an empty or null value is stored as given.
     */
    private String edittextValue;

    public String getEdittextValue() {
        return edittextValue;
    }

    public void setEdittextValue(String edittextValue) {
        this.edittextValue = edittextValue;
    }


    public GameItem() {
    }

    public GameItem(String gameValue, String edittextValue) {
        this.gameValue = gameValue;
        this.edittextValue = edittextValue;
    }

    public String getGameValue() {
        return gameValue;
    }
}
