/*
 * Maps one reference from JSON through Gson. No field is annotated, so each JSON key must match
 * its field name exactly, and renaming a field here breaks the mapping.
 */
package com.garledor.app.workforce.models;

/**
 * One entry of the "references" array of the employee record.
 */
public class EmpReferenceDetails {

    private String name;

    /**
     * The reference's phone number.
     */
    private String contact;

    private String email;

    private String address;

    private String city;

    private String state;

    private String country;

    public String getName() {
        return name;
    }

    /**
     * Returns the phone number exactly as the JSON sent it.
     */
    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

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
}
