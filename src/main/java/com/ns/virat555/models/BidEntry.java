/*
 * Describes one placed bid as seven strings: the user's mobile number, the game, the company, the
 * amount, the timestamp, the session and main_aakda. Amount and timestamp are stored as text, so
 * any arithmetic or time ordering must parse them first. Unlike the Gson-annotated models, this
 * class has no annotations, so any mapping works from the field names as they stand.
 */
package com.ns.virat555.models;

public class BidEntry {
    /**
     * A single declaration that creates seven String fields, all null until they are set.
     */
    private String userMobileNumber, gameName, gameCompanyName, amount, timestamp, session, main_aakda;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getMain_aakda() {
        return main_aakda;
    }

    public void setMain_aakda(String main_aakda) {
        this.main_aakda = main_aakda;
    }


    /**
     * Leaves every field null. It lets code that creates an empty object and then fills it through
     * setters build an instance.
     */
    public BidEntry() {
    }

    /**
     * Arguments are stored in the order the fields are declared. Since all seven are Strings, a
     * swapped pair compiles without error.
     */
    public BidEntry(String userMobileNumber, String gameName, String gameCompanyName, String amount, String timestamp, String session, String main_aakda) {
        this.userMobileNumber = userMobileNumber;
        this.gameName = gameName;
        this.gameCompanyName = gameCompanyName;
        this.amount = amount;
        this.timestamp = timestamp;
        this.session = session;
        this.main_aakda = main_aakda;
    }

    public String getUserMobileNumber() {
        return userMobileNumber;
    }

    public void setUserMobileNumber(String userMobileNumber) {
        this.userMobileNumber = userMobileNumber;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameCompanyName() {
        return gameCompanyName;
    }

    public void setGameCompanyName(String gameCompanyName) {
        this.gameCompanyName = gameCompanyName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
