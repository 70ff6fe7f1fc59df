/*
 * Maps one address from JSON through Gson. No field is annotated, so the keys must be address1,
 * address2, city, state, country and zip exactly, and any absent one stays null.
 */
package com.garledor.app.workforce.models;

/**
 * An address of the H1B applicant, used for both "current_usa_address" and "foreign_address".
 */
public class H1bAddress {

    private String address1;

    private String address2;

    private String city;

    private String state;

    private String country;

    private String zip;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getZip() {
        return zip;
    }
}
