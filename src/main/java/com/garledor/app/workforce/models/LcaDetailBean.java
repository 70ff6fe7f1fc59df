/*
 * Holds the parsed detail record of one LCA as Gson maps it from JSON: three single nested objects
 * and four arrays. Each field is matched to its snake_case JSON key by @SerializedName, so
 * renaming a Java field is harmless, but changing an annotation string breaks the mapping. Getters
 * return the very list the parser built, so edits made through a getter change this bean. A key
 * absent from the JSON leaves its field null, so callers must null-check before iterating.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LcaDetailBean {

    @SerializedName("lca_information")
    private LcaInformationBean lcaInformation;
    /**
     * The arrays are typed ArrayList rather than List, and Gson fills each with a new ArrayList of
     * the element type.
     */
    @SerializedName("visa_classification")
    private ArrayList<VisaClassification> visaClassification;
    @SerializedName("place_of_employment")
    private ArrayList<PlaceOfEmployment> placeOfEmployment;
    @SerializedName("salary_information")
    private LcaSalaryInformation salaryInformation;
    @SerializedName("attachment")
    private LcaAttachment attachment;
    @SerializedName("h1b_details")
    private ArrayList<H1bDetails> h1bDetails;
    @SerializedName("activity")
    private ArrayList<CActivity> activity;

    public ArrayList<CActivity> getActivity() {
        return activity;
    }

    public void setActivity(ArrayList<CActivity> activity) {
        this.activity = activity;
    }

    public ArrayList<H1bDetails> getH1bDetails() {
        return h1bDetails;
    }

    public void setH1bDetails(ArrayList<H1bDetails> h1bDetails) {
        this.h1bDetails = h1bDetails;
    }

    public LcaInformationBean getLcaInformation() {
        return lcaInformation;
    }

    public void setLcaInformation(LcaInformationBean lcaInformation) {
        this.lcaInformation = lcaInformation;
    }

    public ArrayList<VisaClassification> getVisaClassification() {
        return visaClassification;
    }

    public void setVisaClassification(ArrayList<VisaClassification> visaClassification) {
        this.visaClassification = visaClassification;
    }

    public LcaAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(LcaAttachment attachment) {
        this.attachment = attachment;
    }

    public LcaSalaryInformation getSalaryInformation() {
        return salaryInformation;
    }

    public void setSalaryInformation(LcaSalaryInformation salaryInformation) {
        this.salaryInformation = salaryInformation;
    }

    public ArrayList<PlaceOfEmployment> getPlaceOfEmployment() {
        return placeOfEmployment;
    }

    public void setPlaceOfEmployment(ArrayList<PlaceOfEmployment> placeOfEmployment) {
        this.placeOfEmployment = placeOfEmployment;
    }
}
