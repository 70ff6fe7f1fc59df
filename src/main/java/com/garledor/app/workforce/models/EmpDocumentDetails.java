/*
 * Carries one employee document entry that Gson maps from snake_case JSON keys; the getters and
 * setters only pass the stored values through, and nothing is validated or converted.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmpDocumentDetails {
    @SerializedName("document_status")
    private String documentStatus;
    @SerializedName("document_title")
    private String documentTitle;
    @SerializedName("specific_document")
    private String specificDocument;
    /**
     * The JSON key is path but the Java name is attachmentPath, so any code that builds or reads
     * the raw JSON must use path.
     */
    @SerializedName("path")
    private String attachmentPath;
    /**
     * Left null when the attachment key is absent; the getter returns this list itself, so changes
     * made through it alter this object.
     */
    @SerializedName("attachment")
    private ArrayList<CIncorporation> attachment = null;

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    public String getSpecificDocument() {
        return specificDocument;
    }

    public void setSpecificDocument(String specificDocument) {
        this.specificDocument = specificDocument;
    }

    public String getDocumentStatus() {
        return documentStatus;
    }

    public void setDocumentStatus(String documentStatus) {
        this.documentStatus = documentStatus;
    }

    public ArrayList<CIncorporation> getAttachment() {
        return attachment;
    }

    public void setAttachment(ArrayList<CIncorporation> attachment) {
        this.attachment = attachment;
    }
}
