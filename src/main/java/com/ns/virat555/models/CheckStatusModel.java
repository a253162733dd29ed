/*
 * Gson fills the three fields from the JSON keys named in @SerializedName, and @Expose keeps each
 * one in Gson's exposed-only mode.
 */
package com.ns.virat555.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The payment status answer that ApiInterface.checkStatus reads.
 */
public class CheckStatusModel {

    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Declared as Object, so Gson gives whatever JSON shape arrives, such as a map, list, string
     * or number.
     */
    @SerializedName("data")
    @Expose
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
