package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * The "invoice" object of a client or vendor detail.
 */
public class CInvoice {

    @SerializedName("invoice_number")
    private String invoiceNumber;

    private String service;

    /**
     * The free-text comments about the client or vendor.
     */
    private String comment;

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getService() {
        return service;
    }

    public String getComment() {
        return comment;
    }
}
