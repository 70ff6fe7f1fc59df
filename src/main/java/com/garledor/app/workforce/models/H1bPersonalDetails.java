/*
 * Maps the applicant's personal details from JSON through Gson into plain strings. Identity
 * numbers, dates and status values are neither parsed nor validated here, so a display or any date
 * arithmetic has to handle whatever text arrives, including null for an absent key.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * The "personal_details" object of an H1B detail. Dates stay as the raw strings sent.
 */
public class H1bPersonalDetails {

    /**
     * Read under the key "dob", as are gender and ssn, because none of them carries an annotation.
     */
    private String dob;

    private String gender;

    private String ssn;

    @SerializedName("contact_number")
    private String contactNumber;

    @SerializedName("country_of_birth")
    private String countryOfBirth;

    @SerializedName("place_of_birth")
    private String placeOfBirth;

    /**
     * The key is "a_number", while the getter is getaNumber, with a lowercase a after get.
     */
    @SerializedName("a_number")
    private String aNumber;

    @SerializedName("passport_number")
    private String passportNumber;

    @SerializedName("issue_date")
    private String issueDate;

    @SerializedName("expiry_date")
    private String expiryDate;

    @SerializedName("country_of_citizenship")
    private String countryOfCitizenship;

    @SerializedName("current_location")
    private String currentLocation;

    @SerializedName("date_of_arrival")
    private String dateOfArrival;

    /**
     * Free text straight from the JSON, and no fixed set of statuses is enforced.
     */
    @SerializedName("current_non_immigrant_status")
    private String currentNonImmigrantStatus;

    /**
     * Kept as text, so a value with leading zeros keeps them.
     */
    @SerializedName("i94_number")
    private String i94Number;

    /**
     * Kept apart from expiryDate: this one is read from "status_expiry_date" and the other from
     * "expiry_date".
     */
    @SerializedName("status_expiry_date")
    private String statusExpiryDate;

    @SerializedName("ead_number")
    private String eadNumber;

    @SerializedName("sevis_number")
    private String sevisNumber;

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns the value exactly as received, since nothing here masks or formats it.
     */
    public String getSsn() {
        return ssn;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getCountryOfBirth() {
        return countryOfBirth;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public String getaNumber() {
        return aNumber;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getCountryOfCitizenship() {
        return countryOfCitizenship;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }

    public String getDateOfArrival() {
        return dateOfArrival;
    }

    public String getCurrentNonImmigrantStatus() {
        return currentNonImmigrantStatus;
    }

    public String getI94Number() {
        return i94Number;
    }

    public String getStatusExpiryDate() {
        return statusExpiryDate;
    }

    public String getEadNumber() {
        return eadNumber;
    }

    public String getSevisNumber() {
        return sevisNumber;
    }
}
