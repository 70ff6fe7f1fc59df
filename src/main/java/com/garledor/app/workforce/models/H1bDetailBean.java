/*
 * Gathers one case's full detail: petition data, personal data, two addresses, H1bRfe dates, a
 * path string, attachments and activity entries. Each field is bound to a snake_case JSON key
 * through @SerializedName. Nested objects and lists stay null when their keys are missing, so
 * callers check before drilling in.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class H1bDetailBean {

    @SerializedName("petition_details")
    private H1bPetitionDetails petitionDetails;

    @SerializedName("personal_details")
    private H1bPersonalDetails personalDetails;

    /**
     * The keys current_usa_address and foreign_address both parse into H1bAddress, so the same
     * reading code works for either address.
     */
    @SerializedName("current_usa_address")
    private H1bAddress currentUsaAddress;

    @SerializedName("foreign_address")
    private H1bAddress foreignAddress;

    @SerializedName("rfe")
    private H1bRfe rfe;

    @SerializedName("path")
    private String path;

    /**
     * The singular keys "attachment" and "activity" each hold a JSON array, which is parsed into
     * an ArrayList.
     */
    @SerializedName("attachment")
    private ArrayList<CAttachment> attachment;

    @SerializedName("activity")
    private ArrayList<CActivity> activity;

    public H1bPetitionDetails getPetitionDetails() {
        return petitionDetails;
    }

    public void setPetitionDetails(H1bPetitionDetails petitionDetails) {
        this.petitionDetails = petitionDetails;
    }

    public H1bPersonalDetails getPersonalDetails() {
        return personalDetails;
    }

    public void setPersonalDetails(H1bPersonalDetails personalDetails) {
        this.personalDetails = personalDetails;
    }

    public H1bAddress getCurrentUsaAddress() {
        return currentUsaAddress;
    }

    public void setCurrentUsaAddress(H1bAddress currentUsaAddress) {
        this.currentUsaAddress = currentUsaAddress;
    }

    public H1bAddress getForeignAddress() {
        return foreignAddress;
    }

    public void setForeignAddress(H1bAddress foreignAddress) {
        this.foreignAddress = foreignAddress;
    }

    public H1bRfe getRfe() {
        return rfe;
    }

    public void setRfe(H1bRfe rfe) {
        this.rfe = rfe;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<CAttachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(ArrayList<CAttachment> attachment) {
        this.attachment = attachment;
    }

    public ArrayList<CActivity> getActivity() {
        return activity;
    }

    public void setActivity(ArrayList<CActivity> activity) {
        this.activity = activity;
    }
}
