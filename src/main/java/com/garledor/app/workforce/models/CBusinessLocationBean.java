package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "business_locations" array of the business information. State and country
 * arrive as the names to show.
 */
public class CBusinessLocationBean {

    private String address;

    @SerializedName("business_address2")
    private String businessAddress2;

    private String city;

    @SerializedName("state_id")
    private String stateId;

    @SerializedName("country_id")
    private String countryId;

    @SerializedName("zip_code")
    private String zipCode;

    public String getAddress() {
        return address;
    }

    public String getBusinessAddress2() {
        return businessAddress2;
    }

    public String getCity() {
        return city;
    }

    public String getStateId() {
        return stateId;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getZipCode() {
        return zipCode;
    }
}
