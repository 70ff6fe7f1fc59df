/*
 * Holds four date fields for one case, each kept as the raw string from its JSON key.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class H1bRfe {

    /**
     * ref_date is a separate key from the three keys that start with rfe_. No date parsing happens
     * here, so format checks and ordering are left to callers. Plain string comparison orders
     * dates correctly only for formats such as yyyy-MM-dd.
     */
    @SerializedName("ref_date")
    private String refDate;

    @SerializedName("rfe_due_date")
    private String rfeDueDate;

    @SerializedName("rfe_responded_date")
    private String rfeRespondedDate;

    @SerializedName("rfe_received_date")
    private String rfeReceivedDate;

    public String getRefDate() {
        return refDate;
    }

    public void setRefDate(String refDate) {
        this.refDate = refDate;
    }

    public String getRfeDueDate() {
        return rfeDueDate;
    }

    public void setRfeDueDate(String rfeDueDate) {
        this.rfeDueDate = rfeDueDate;
    }

    public String getRfeRespondedDate() {
        return rfeRespondedDate;
    }

    public void setRfeRespondedDate(String rfeRespondedDate) {
        this.rfeRespondedDate = rfeRespondedDate;
    }

    public String getRfeReceivedDate() {
        return rfeReceivedDate;
    }

    public void setRfeReceivedDate(String rfeReceivedDate) {
        this.rfeReceivedDate = rfeReceivedDate;
    }
}
