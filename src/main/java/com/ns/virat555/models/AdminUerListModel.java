package com.ns.virat555.models;

/**
 * A user in the admin's list, with the key of its node under "users".
 */
public class AdminUerListModel {

    private final String mobileNumber;
    private final String name;
    private final String uniquekey;

    public AdminUerListModel(String mobileNumber, String name, String password, String uniquekey) {
        this.mobileNumber = mobileNumber;
        this.name = name;
        this.uniquekey = uniquekey;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

    public String getUniquekey() {
        return uniquekey;
    }
}
