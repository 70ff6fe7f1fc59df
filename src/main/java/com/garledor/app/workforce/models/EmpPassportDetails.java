/*
 * Maps one passport from JSON through Gson. Every field except the attachment list is a string, so
 * issue and expiry dates are neither parsed nor compared, and a missing key leaves its field null.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One entry of the "passports" array of the employee record.
 */
public class EmpPassportDetails {

    @SerializedName("passport_number")
    private String passportNumber;

    @SerializedName("place_of_issue")
    private String placeOfIssue;

    @SerializedName("issuing_country")
    private String issuingCountry;

    @SerializedName("issued_date")
    private String issuedDate;

    @SerializedName("expiry_date")
    private String expiryDate;

    /**
     * Read under the key "status", the field name, because it carries no annotation.
     */
    private String status;

    @SerializedName("place_of_birth")
    private String placeOfBirth;

    /**
     * Filled from the key "attachment", the same key the dependent entries use for their list.
     */
    @SerializedName("attachment")
    private ArrayList<CIncorporation> passportAttachment;

    public String getPassportNumber() {
        return passportNumber;
    }

    public String getPlaceOfIssue() {
        return placeOfIssue;
    }

    public String getIssuingCountry() {
        return issuingCountry;
    }

    public String getIssuedDate() {
        return issuedDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getStatus() {
        return status;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public ArrayList<CIncorporation> getPassportAttachment() {
        return passportAttachment;
    }
}
