/*
 * Gson fills the five fields from JSON keys spelled like them, since none is annotated.
 */
package com.garledor.app.workforce.models;

/**
 * One entry of the "place_of_employment" array of an LCA detail.
 */
public class PlaceOfEmployment {

    private String address;

    private String city;

    private String state;

    private String country;

    /**
     * Kept as text so a postcode with leading zeros keeps them.
     */
    private String zip;

    public String getAddress() {
        return address;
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
