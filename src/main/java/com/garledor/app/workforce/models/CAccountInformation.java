/*
 * Holds the accounts contact of a client or vendor as Gson fills it from JSON. Each field takes
 * the key named in its annotation, or its own name when it has none, and stays null when the key
 * is absent. There are only getters, so the object is read-only once parsed. The address uses the
 * Location type of CBusinessInformation.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * The "account_information" object of a client or vendor detail: the accounts contact. Clients
 * send the name in parts, vendors as one "name".
 */
public class CAccountInformation {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("middle_name")
    private String middleName;

    @SerializedName("last_name")
    private String lastName;

    /**
     * This field has no annotation, so it reads the JSON key "name". It and the name parts above
     * are separate fields, and none is built from the others.
     */
    private String name;

    @SerializedName("account_designation")
    private String accountDesignation;

    @SerializedName("email_id")
    private String emailId;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("mobile_number")
    private String mobileNumber;

    @SerializedName("accounts_home_phone")
    private String accountsHomePhone;

    /**
     * Required: the account section reads it without a null check.
     */
    @SerializedName("account_location")
    private CBusinessInformation.Location accountLocation;

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public String getAccountDesignation() {
        return accountDesignation;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAccountsHomePhone() {
        return accountsHomePhone;
    }

    public CBusinessInformation.Location getAccountLocation() {
        return accountLocation;
    }
}
