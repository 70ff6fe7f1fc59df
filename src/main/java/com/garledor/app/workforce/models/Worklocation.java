/*
 * Describes one work location: email, phone, two address lines, city, state, country and zip code,
 * all as strings from Gson keys prefixed workloc_. State and country each come in two fields, the
 * plain key and a _name key. These pairs are stored separately and never derived from each other
 * here. Every accessor reads or writes its field without checks or formatting.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Worklocation {

    @SerializedName("workloc_email")
    @Expose
    private String worklocEmail;
    @SerializedName("workloc_phone")
    @Expose
    private String worklocPhone;
    /**
     * Address lines one and two are kept apart; joining them for display is left to callers.
     */
    @SerializedName("workloc_add1")
    @Expose
    private String worklocAdd1;
    @SerializedName("workloc_add2")
    @Expose
    private String worklocAdd2;
    @SerializedName("workloc_city")
    @Expose
    private String worklocCity;
    /**
     * Filled only from workloc_country; worklocCountryName below comes from a separate key and may
     * be set or missing on its own.
     */
    @SerializedName("workloc_country")
    @Expose
    private String worklocCountry;
    /**
     * Like country, it pairs with worklocStateName, which is read from its own key
     * workloc_state_name.
     */
    @SerializedName("workloc_state")
    @Expose
    private String worklocState;

    @SerializedName("workloc_country_name")
    @Expose
    private String worklocCountryName;

    @SerializedName("workloc_state_name")
    @Expose
    private String worklocStateName;

    /**
     * A string, so leading zeros and letters in a zip code survive as sent.
     */
    @SerializedName("workloc_zipcode")
    @Expose
    private String worklocZipcode;

    public String getWorklocEmail() {
        return worklocEmail;
    }

    public void setWorklocEmail(String worklocEmail) {
        this.worklocEmail = worklocEmail;
    }

    public String getWorklocPhone() {
        return worklocPhone;
    }

    public void setWorklocPhone(String worklocPhone) {
        this.worklocPhone = worklocPhone;
    }

    public String getWorklocAdd1() {
        return worklocAdd1;
    }

    public void setWorklocAdd1(String worklocAdd1) {
        this.worklocAdd1 = worklocAdd1;
    }

    public String getWorklocAdd2() {
        return worklocAdd2;
    }

    public void setWorklocAdd2(String worklocAdd2) {
        this.worklocAdd2 = worklocAdd2;
    }

    public String getWorklocCity() {
        return worklocCity;
    }

    public void setWorklocCity(String worklocCity) {
        this.worklocCity = worklocCity;
    }

    public String getWorklocCountry() {
        return worklocCountry;
    }

    public void setWorklocCountry(String worklocCountry) {
        this.worklocCountry = worklocCountry;
    }

    public String getWorklocCountryName() {
        return worklocCountryName;
    }

    public void setWorklocCountryName(String worklocCountryName) {
        this.worklocCountryName = worklocCountryName;
    }

    public String getWorklocState() {
        return worklocState;
    }

    public void setWorklocState(String worklocState) {
        this.worklocState = worklocState;
    }

    public String getWorklocStateName() {
        return worklocStateName;
    }

    public void setWorklocStateName(String worklocStateName) {
        this.worklocStateName = worklocStateName;
    }

    public String getWorklocZipcode() {
        return worklocZipcode;
    }

    public void setWorklocZipcode(String worklocZipcode) {
        this.worklocZipcode = worklocZipcode;
    }
}
