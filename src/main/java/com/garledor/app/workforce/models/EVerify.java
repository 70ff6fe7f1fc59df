/*
 * Holds one E-Verify record that Gson maps to and from JSON, with each field bound to a snake_case
 * key by @SerializedName. The accessors only read or replace the stored value, so the dates and
 * the status stay raw strings that callers must parse themselves.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EVerify {

    @SerializedName("everify_number")
    @Expose
    private String everifyNumber;
    @SerializedName("everify_date")
    @Expose
    private String everifyDate;
    @SerializedName("everify_status")
    @Expose
    private String everifyStatus;
    @SerializedName("everify_by")
    @Expose
    private String everifyBy;
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;
    @SerializedName("path")
    @Expose
    private String path;
    /**
     * Stays null when the attachment key is absent, and the getter returns this list itself, so
     * callers must null-check it and share one instance.
     */
    @SerializedName("attachment")
    @Expose
    private List<Attachment> attachment = null;

    public String getEverifyNumber() {
        return everifyNumber;
    }

    public void setEverifyNumber(String everifyNumber) {
        this.everifyNumber = everifyNumber;
    }

    public String getEverifyDate() {
        return everifyDate;
    }

    public void setEverifyDate(String everifyDate) {
        this.everifyDate = everifyDate;
    }

    public String getEverifyStatus() {
        return everifyStatus;
    }

    public void setEverifyStatus(String everifyStatus) {
        this.everifyStatus = everifyStatus;
    }

    public String getEverifyBy() {
        return everifyBy;
    }

    public void setEverifyBy(String everifyBy) {
        this.everifyBy = everifyBy;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<Attachment> attachment) {
        this.attachment = attachment;
    }

}
