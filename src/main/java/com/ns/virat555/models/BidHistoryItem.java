/*
 * Holds one bid-history record as thirteen strings. Each field is bound through @SerializedName to
 * a JSON key; most keys are snake_case (bid_status, close_pana, game_company_name and so on) while
 * the Java names are camelCase. As a result, the Java name and the wire name differ for most
 * fields. Gson can fill the fields directly, while the constructor and setters build or adjust
 * records by hand. toString gives a log-friendly view of every field except bid_id.
 */
package com.ns.virat555.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BidHistoryItem {


    /**
     * Returns the record id bound to the JSON key "bid_id"; the accessor is declared ahead of the
     * field it reads.
     */
    public String getBid_id() {
        return bid_id;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }

    /**
     * No-arg constructor leaves all thirteen fields null until they are set or deserialized.
     */
    public BidHistoryItem() {
    }

    /**
     * Takes thirteen Strings. The id comes last as bidid, even though the field bid_id is declared
     * second, so callers must pass it at the end. Because every parameter is a String, a
     * misordered call still compiles.
     */
    public BidHistoryItem(String amount, String bidStatus, String closePana, String date, String gameCompanyName, String gameName, String mainAakda, String openPana, String session, String subAakda, String timestamp, String winLooseFlag, String bidid) {
        this.amount = amount;
        this.bidStatus = bidStatus;
        this.closePana = closePana;
        this.date = date;
        this.gameCompanyName = gameCompanyName;
        this.gameName = gameName;
        this.mainAakda = mainAakda;
        this.openPana = openPana;
        this.session = session;
        this.subAakda = subAakda;
        this.timestamp = timestamp;
        this.winLooseFlag = winLooseFlag;
        this.bid_id = bidid;
    }

    /**
     * Amount is stored as text, so an empty or non-numeric value passes through unchanged, and
     * callers must parse it before doing arithmetic.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @Expose
    @SerializedName("bid_id")
    private String bid_id;

    /**
     * The Java name bidStatus maps to the key bid_status. Renaming the field is harmless, but
     * changing the annotation string stops stored data from binding to it.
     */
    @SerializedName("bid_status")
    @Expose
    private String bidStatus;
    @SerializedName("close_pana")
    @Expose
    private String closePana;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("game_company_name")
    @Expose
    private String gameCompanyName;
    @SerializedName("game_name")
    @Expose
    private String gameName;
    @SerializedName("main_aakda")
    @Expose
    private String mainAakda;
    @SerializedName("open_pana")
    @Expose
    private String openPana;
    @SerializedName("session")
    @Expose
    private String session;
    @SerializedName("sub_aakda")
    @Expose
    private String subAakda;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    /**
     * The key is spelled win_loose_flag, and that exact spelling must stay for existing JSON to
     * bind to this field.
     */
    @SerializedName("win_loose_flag")
    @Expose
    private String winLooseFlag;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBidStatus() {
        return bidStatus;
    }

    public void setBidStatus(String bidStatus) {
        this.bidStatus = bidStatus;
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

    public String getGameCompanyName() {
        return gameCompanyName;
    }

    public void setGameCompanyName(String gameCompanyName) {
        this.gameCompanyName = gameCompanyName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getMainAakda() {
        return mainAakda;
    }

    public void setMainAakda(String mainAakda) {
        this.mainAakda = mainAakda;
    }

    public String getOpenPana() {
        return openPana;
    }

    public void setOpenPana(String openPana) {
        this.openPana = openPana;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getSubAakda() {
        return subAakda;
    }

    public void setSubAakda(String subAakda) {
        this.subAakda = subAakda;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getWinLooseFlag() {
        return winLooseFlag;
    }

    public void setWinLooseFlag(String winLooseFlag) {
        this.winLooseFlag = winLooseFlag;
    }

    /**
     * Prints twelve fields in declaration order, with null shown as "<null>". bid_id is not
     * included, so two records that differ only by id print the same apart from the identity hash.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(BidHistoryItem.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("amount");
        sb.append('=');
        sb.append(((this.amount == null)?"<null>":this.amount));
        sb.append(',');
        sb.append("bidStatus");
        sb.append('=');
        sb.append(((this.bidStatus == null)?"<null>":this.bidStatus));
        sb.append(',');
        sb.append("closePana");
        sb.append('=');
        sb.append(((this.closePana == null)?"<null>":this.closePana));
        sb.append(',');
        sb.append("date");
        sb.append('=');
        sb.append(((this.date == null)?"<null>":this.date));
        sb.append(',');
        sb.append("gameCompanyName");
        sb.append('=');
        sb.append(((this.gameCompanyName == null)?"<null>":this.gameCompanyName));
        sb.append(',');
        sb.append("gameName");
        sb.append('=');
        sb.append(((this.gameName == null)?"<null>":this.gameName));
        sb.append(',');
        sb.append("mainAakda");
        sb.append('=');
        sb.append(((this.mainAakda == null)?"<null>":this.mainAakda));
        sb.append(',');
        sb.append("openPana");
        sb.append('=');
        sb.append(((this.openPana == null)?"<null>":this.openPana));
        sb.append(',');
        sb.append("session");
        sb.append('=');
        sb.append(((this.session == null)?"<null>":this.session));
        sb.append(',');
        sb.append("subAakda");
        sb.append('=');
        sb.append(((this.subAakda == null)?"<null>":this.subAakda));
        sb.append(',');
        sb.append("timestamp");
        sb.append('=');
        sb.append(((this.timestamp == null)?"<null>":this.timestamp));
        sb.append(',');
        sb.append("winLooseFlag");
        sb.append('=');
        sb.append(((this.winLooseFlag == null)?"<null>":this.winLooseFlag));
        sb.append(',');
        // Every field step ends with ',', so the final comma is replaced by ']' to close the
        // bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }






}
