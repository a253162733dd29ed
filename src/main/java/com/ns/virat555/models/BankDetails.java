/*
 * Holds one set of bank payout details as seven plain strings. Each field carries @SerializedName
 * with the same spelling as the field name, so Gson reads and writes JSON keys exactly as spelled
 * there. Each field is also marked @Expose, so a Gson built to skip unexposed fields still
 * includes them. Nothing here validates or compares values; confirmaccountnumber is stored on its
 * own, and no code in this class checks it against accounthumber.
 */
package com.ns.virat555.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankDetails {

    /**
     * No-arg constructor leaves every field null until a setter runs or Gson fills the fields from
     * JSON.
     */
    public BankDetails() {
    }

    /**
     * Copies each argument straight into the field of the same name. Every parameter is a String,
     * so passing two of them in the wrong order still compiles and silently stores values in the
     * wrong fields.
     */
    public BankDetails(String accountholderhame, String accounthumber, String bankname, String branchaddress, String confirmaccountnumber, String ifsccode, String upiid) {
        this.accountholderhame = accountholderhame;
        this.accounthumber = accounthumber;
        this.bankname = bankname;
        this.branchaddress = branchaddress;
        this.confirmaccountnumber = confirmaccountnumber;
        this.ifsccode = ifsccode;
        this.upiid = upiid;
    }

    /**
     * The wire key is the annotation string, not the field name. Renaming the Java field alone
     * keeps JSON matching, but editing this string stops existing data from binding to the field.
     */
    @SerializedName("accountholderhame")
    @Expose
    private String accountholderhame;
    @SerializedName("accounthumber")
    @Expose
    private String accounthumber;
    @SerializedName("bankname")
    @Expose
    private String bankname;
    @SerializedName("branchaddress")
    @Expose
    private String branchaddress;
    /**
     * Kept as a separate field from accounthumber, and no code in this class ties the two
     * together.
     */
    @SerializedName("confirmaccountnumber")
    @Expose
    private String confirmaccountnumber;
    @SerializedName("ifsccode")
    @Expose
    private String ifsccode;
    @SerializedName("upiid")
    @Expose
    private String upiid;

    public String getAccountholderhame() {
        return accountholderhame;
    }

    public void setAccountholderhame(String accountholderhame) {
        this.accountholderhame = accountholderhame;
    }

    public String getAccounthumber() {
        return accounthumber;
    }

    public void setAccounthumber(String accounthumber) {
        this.accounthumber = accounthumber;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBranchaddress() {
        return branchaddress;
    }

    public void setBranchaddress(String branchaddress) {
        this.branchaddress = branchaddress;
    }

    public String getConfirmaccountnumber() {
        return confirmaccountnumber;
    }

    public void setConfirmaccountnumber(String confirmaccountnumber) {
        this.confirmaccountnumber = confirmaccountnumber;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public void setIfsccode(String ifsccode) {
        this.ifsccode = ifsccode;
    }

    public String getUpiid() {
        return upiid;
    }

    public void setUpiid(String upiid) {
        this.upiid = upiid;
    }

    /**
     * Builds a debug string: the class name, '@', the identity hash in hex, then name=value pairs
     * in declaration order. A null field prints as "<null>", so with all fields unset the output
     * reads
     * "...BankDetails@<hex>[accountholderhame=<null>,accounthumber=<null>,...,upiid=<null>]".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(BankDetails.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("accountholderhame");
        sb.append('=');
        sb.append(((this.accountholderhame == null)?"<null>":this.accountholderhame));
        sb.append(',');
        sb.append("accounthumber");
        sb.append('=');
        sb.append(((this.accounthumber == null)?"<null>":this.accounthumber));
        sb.append(',');
        sb.append("bankname");
        sb.append('=');
        sb.append(((this.bankname == null)?"<null>":this.bankname));
        sb.append(',');
        sb.append("branchaddress");
        sb.append('=');
        sb.append(((this.branchaddress == null)?"<null>":this.branchaddress));
        sb.append(',');
        sb.append("confirmaccountnumber");
        sb.append('=');
        sb.append(((this.confirmaccountnumber == null)?"<null>":this.confirmaccountnumber));
        sb.append(',');
        sb.append("ifsccode");
        sb.append('=');
        sb.append(((this.ifsccode == null)?"<null>":this.ifsccode));
        sb.append(',');
        sb.append("upiid");
        sb.append('=');
        sb.append(((this.upiid == null)?"<null>":this.upiid));
        sb.append(',');
        // Each field step appends a trailing ',', so the last character here is always ','. It is
        // overwritten with ']' to close the list; the else branch would only run if no pairs had
        // been appended.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
