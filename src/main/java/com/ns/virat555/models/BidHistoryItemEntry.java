/*
 * Carries the same twelve bid fields and JSON keys as BidHistoryItem, plus bid_id, name and
 * mobileNumber, so a record can also say who placed it. The class does not extend BidHistoryItem;
 * the fields are declared again here. A key changed in one class must therefore be changed in the
 * other for both to read the same data. mobileNumber uses a camelCase key, while the shared bid
 * fields use snake_case keys.
 */
package com.ns.virat555.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BidHistoryItemEntry {
    /**
     * Returns the id bound to the JSON key "bid_id".
     */
    public String getBid_id() {
        return bid_id;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }

    /**
     * No-arg constructor leaves all fifteen fields null until they are set or deserialized.
     */
    public BidHistoryItemEntry() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Takes fifteen Strings: the twelve bid fields in BidHistoryItem's order, then bidid, name and
     * mobileNumber. With every parameter a String, the compiler cannot catch a misplaced argument.
     */
    public BidHistoryItemEntry(String amount, String bidStatus, String closePana, String date, String gameCompanyName, String gameName, String mainAakda, String openPana, String session, String subAakda, String timestamp, String winLooseFlag, String bidid, String name, String mobileNumber) {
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
        this.name = name;
        this.mobileNumber = mobileNumber;
    }

    /**
     * Binds to the JSON key "name".
     */
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The key is camelCase "mobileNumber", so data that uses a differently spelled key such as
     * mobile_number would leave this field null.
     */
    @Expose
    @SerializedName("mobileNumber")
    private String mobileNumber;
    /**
     * Binds to the JSON key "bid_id", the same key BidHistoryItem uses.
     */
    @Expose
    @SerializedName("bid_id")
    private String bid_id ;
    @SerializedName("amount")
    @Expose
    private String amount;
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
     * The prefix comes from BidHistoryItem.class, so the text starts with that class name even for
     * this type, and only the identity hash distinguishes instances. bid_id, name and mobileNumber
     * are not printed.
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
        // The trailing ',' left by the last field is replaced with ']' to close the list.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }
}
