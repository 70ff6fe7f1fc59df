package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * The "petition_details" object of an H1B detail. Its "lcas" array is not mapped here:
 * H1BDetailsActivity reads it from the raw JSON and draws each entry's keys as they come.
 */
public class H1bPetitionDetails {

    @SerializedName("employee_name")
    private String employeeName;

    /**
     * "Employee" for an employee petition; any other value labels the name row "First Name".
     */
    @SerializedName("employee_type")
    private String employeeType;

    /**
     * For example "Filed", "Approved", "Denied" or "RFE Received". Which date rows are shown
     * depends on it.
     */
    private String status;

    @SerializedName("receipt_number")
    private String receiptNumber;

    @SerializedName("approved_date")
    private String approvedDate;

    @SerializedName("approved_from")
    private String approvedFrom;

    @SerializedName("approved_till")
    private String approvedTill;

    @SerializedName("filed_date")
    private String filedDate;

    @SerializedName("denied_date")
    private String deniedDate;

    @SerializedName("basis_of_h1b")
    private String basisOfH1;

    @SerializedName("processing_type")
    private String processingType;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public String getStatus() {
        return status;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getApprovedDate() {
        return approvedDate;
    }

    public String getApprovedFrom() {
        return approvedFrom;
    }

    public String getApprovedTill() {
        return approvedTill;
    }

    public String getFiledDate() {
        return filedDate;
    }

    public String getDeniedDate() {
        return deniedDate;
    }

    public String getBasisOfH1() {
        return basisOfH1;
    }

    public String getProcessingType() {
        return processingType;
    }
}
