package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "h1b_details" array of an LCA detail: a petition filed on that LCA.
 */
public class H1bDetails {

    /**
     * The H1B petition's id.
     */
    private String id;

    @SerializedName("employee_name")
    private String employeeName;

    @SerializedName("basis_of_h1b")
    private String basisOfH1b;

    @SerializedName("receipt_number")
    private String receiptNumber;

    private String status;

    @SerializedName("processing_type")
    private String processingType;

    public String getId() {
        return id;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getBasisOfH1b() {
        return basisOfH1b;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getProcessingType() {
        return processingType;
    }
}
