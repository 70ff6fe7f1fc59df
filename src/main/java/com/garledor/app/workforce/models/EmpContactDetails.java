package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One address block of the employee record. The same shape is sent for the present and the
 * permanent address; the present one fills the lived and office fields, the permanent one the
 * permanent home phone and mobile number.
 */
public class EmpContactDetails {

    private String address;

    private String city;

    private String state;

    private String country;

    @SerializedName("pin_code")
    private String pinCode;

    @SerializedName("lived_from")
    private String livedfrom;

    @SerializedName("lived_till")
    private String livedTill;

    @SerializedName("home_phone")
    private String homePhone;

    @SerializedName("office_phone")
    private String officePhone;

    @SerializedName("permanent_home_phone")
    private String permanentHomePhone;

    @SerializedName("mobile_number")
    private String mobileNumber;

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

    public String getPinCode() {
        return pinCode;
    }

    public String getLivedfrom() {
        return livedfrom;
    }

    public String getLivedTill() {
        return livedTill;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public String getPermanentHomePhone() {
        return permanentHomePhone;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
