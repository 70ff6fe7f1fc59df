package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the client list ("clients" array). Serializable because the row travels to
 * ClientDetailsActivity as the "clientDetail" extra.
 */
public class ClientsBean implements Serializable {

    private String id;

    @SerializedName("business_name")
    private String businessName;

    @SerializedName("client_code")
    private String clientCode;

    @SerializedName("business_email")
    private String businessEmail;

    @SerializedName("contact_number")
    private String contactNumber;

    /**
     * "Active" or "Inactive", compared ignoring case.
     */
    private String status;

    public String getId() {
        return id;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getBusinessEmail() {
        return businessEmail;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getStatus() {
        return status;
    }
}
