/*
 * Gson fills one document from the annotated keys, with issued, comments and attachment read under
 * their own field names. There are no setters, so the values come only from JSON.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One work authorization document of the employee record ("workauthorizations" array).
 */
public class WorkAuthorizationBean {

    @SerializedName("document_type")
    private String documentType;

    @SerializedName("document_number")
    private String documentNumber;

    @SerializedName("document_status")
    private String documentStatus;

    /**
     * The date the document was issued.
     */
    private String issued;

    /**
     * Dates stay as strings in the server's format; nothing here parses or compares them.
     */
    @SerializedName("valid_from")
    private String validFrom;

    @SerializedName("expiry_date")
    private String expiryDate;

    /**
     * The getter is named getaNumber, with a lowercase a, to match this field.
     */
    @SerializedName("a_number")
    private String aNumber;

    private String comments;

    /**
     * Left null when the JSON has no attachment key, so check for null before iterating.
     */
    private ArrayList<CIncorporation> attachment;

    public String getDocumentType() {
        return documentType;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getDocumentStatus() {
        return documentStatus;
    }

    public String getIssued() {
        return issued;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getaNumber() {
        return aNumber;
    }

    public String getComments() {
        return comments;
    }

    public ArrayList<CIncorporation> getAttachment() {
        return attachment;
    }
}
