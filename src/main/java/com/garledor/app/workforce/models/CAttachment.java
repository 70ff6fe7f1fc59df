package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One attachment group of a client, vendor or H1B detail ("attachment" array): a document type
 * and the documents filed under it.
 */
public class CAttachment {

    private String type;

    @SerializedName("attachment_docs")
    private ArrayList<CIncorporation> attachmentDocs;

    public String getType() {
        return type;
    }

    public ArrayList<CIncorporation> getAttachmentDocs() {
        return attachmentDocs;
    }
}
