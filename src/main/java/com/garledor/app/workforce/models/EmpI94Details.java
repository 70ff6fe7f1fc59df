/*
 * Models one I-94 entry of an employee as Gson maps it from JSON: status and date text, a number,
 * a path and a list of attachments. Dates such as priority_date and date_of_last_arrival stay
 * strings with no enforced format, and the accessors pass values through unchanged.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmpI94Details {
    @SerializedName("priority_date")
    private String priorityDate;
    @SerializedName("status")
    private String status;
    @SerializedName("i94_number")
    private String i94Number;
    @SerializedName("status_expiry_date")
    private String statusExpiryDate;
    @SerializedName("date_of_last_arrival")
    private String dateOfLastArrival;
    /**
     * Bound to the JSON key path rather than attachmentPath, so the Java name never appears in the
     * payload.
     */
    @SerializedName("path")
    private String attachmentPath;
    /**
     * Filled from the attachment key even though the Java name is i94Attachment; the field is null
     * when the key is missing or explicitly null.
     */
    @SerializedName("attachment")
    private ArrayList<CIncorporation> i94Attachment = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPriorityDate() {
        return priorityDate;
    }

    public void setPriorityDate(String priorityDate) {
        this.priorityDate = priorityDate;
    }



    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public String getI94Number() {
        return i94Number;
    }

    public void setI94Number(String i94Number) {
        this.i94Number = i94Number;
    }

    public String getDateOfLastArrival() {
        return dateOfLastArrival;
    }

    public void setDateOfLastArrival(String dateOfLastArrival) {
        this.dateOfLastArrival = dateOfLastArrival;
    }

    public String getStatusExpiryDate() {
        return statusExpiryDate;
    }

    public void setStatusExpiryDate(String statusExpiryDate) {
        this.statusExpiryDate = statusExpiryDate;
    }

    public ArrayList<CIncorporation> getI94Attachment() {
        return i94Attachment;
    }

    public void setI94Attachment(ArrayList<CIncorporation> i94Attachment) {
        this.i94Attachment = i94Attachment;
    }
}
