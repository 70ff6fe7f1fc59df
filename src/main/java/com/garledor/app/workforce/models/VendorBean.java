/*
 * Holds one vendor record in public string fields that Gson fills from snake_case keys, with id
 * and status keeping their field names as keys. toString prints the fields as name='value' pairs.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VendorBean implements Serializable {

    public String id;

    @SerializedName("registration_number")
    public String registrationNumber;

    @SerializedName("business_name")
    public String businessName;

    @SerializedName("primary_name")
    public String primaryName;

    @SerializedName("primary_contact")
    public String primaryContact;

    /**
     * The key is the singular net_term, while the field is netTerms.
     */
    @SerializedName("net_term")
    public String netTerms;

    @SerializedName("termination_notice")
    public String terminationNotice;


    public String status;

    @SerializedName("vendor_code")
    public String vendorCode;

    @Override
    public String toString() {
        return "VendorBean{" +
                "id='" + id + '\'' +
                ", registrationNumber='" + registrationNumber + '\'' +
                ", businessName='" + businessName + '\'' +
                ", primaryName='" + primaryName + '\'' +
                ", primaryContact='" + primaryContact + '\'' +
                ", netTerms='" + netTerms + '\'' +
                ", terminationNotice='" + terminationNotice + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
