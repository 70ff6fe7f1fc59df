/*
 * Holds display and status properties of a record as parsed from JSON: class and custom labels,
 * levels, statuses and values, a currency sign, PDF variants of the statuses, and actual timesheet
 * start and end dates. Every field is a String with @Expose and a snake_case key, so nothing is
 * parsed or validated here, and dates and amounts stay as the server sent them. Callers reading a
 * property must handle null, which is what any absent key produces.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Properties {

    @SerializedName("class_status")
    @Expose
    private String classStatus;
    @SerializedName("class_level")
    @Expose
    private String classLevel;
    @SerializedName("custom_label")
    @Expose
    private String customLabel;
    @SerializedName("custom_status")
    @Expose
    private String customStatus;
    /**
     * custom_label, custom_status and custom_value are three independent keys, and this class does
     * not combine them.
     */
    @SerializedName("custom_value")
    @Expose
    private String customValue;
    @SerializedName("comment_level")
    @Expose
    private String commentLevel;
    @SerializedName("currency_sign")
    @Expose
    private String currencySign;
    /**
     * The _pdf variants are separate JSON keys and separate fields, so setting classStatus does
     * not update classStatusPdf, and setting customStatus does not update customStatusPdf.
     */
    @SerializedName("class_status_pdf")
    @Expose
    private String classStatusPdf;
    @SerializedName("custom_status_pdf")
    @Expose
    private String customStatusPdf;
    /**
     * The start and end dates are held as text, so any ordering or date format must be handled by
     * the caller's parser.
     */
    @SerializedName("actual_ts_start_date")
    @Expose
    private String actualTsStartDate;
    @SerializedName("actual_ts_end_date")
    @Expose
    private String actualTsEndDate;
    /**
     * status is distinct from classStatus and customStatus. Each comes from its own key, and none
     * is derived from another.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("class_value")
    @Expose
    private String classValue;

    /**
     * This field alone keeps the snake_case JSON name as its Java name, so its accessors are
     * getCustom_label_key and setCustom_label_key.
     */
    @SerializedName("custom_label_key")
    @Expose
    private String custom_label_key;

    public String getCustom_label_key() {
        return custom_label_key;
    }

    public void setCustom_label_key(String custom_label_key) {
        this.custom_label_key = custom_label_key;
    }

    public String getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(String classStatus) {
        this.classStatus = classStatus;
    }

    public String getClassLevel() {
        return classLevel;
    }

    public void setClassLevel(String classLevel) {
        this.classLevel = classLevel;
    }

    public String getCustomLabel() {
        return customLabel;
    }

    public void setCustomLabel(String customLabel) {
        this.customLabel = customLabel;
    }

    public String getCustomStatus() {
        return customStatus;
    }

    public void setCustomStatus(String customStatus) {
        this.customStatus = customStatus;
    }

    public String getCustomValue() {
        return customValue;
    }

    public void setCustomValue(String customValue) {
        this.customValue = customValue;
    }

    public String getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(String commentLevel) {
        this.commentLevel = commentLevel;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public String getClassStatusPdf() {
        return classStatusPdf;
    }

    public void setClassStatusPdf(String classStatusPdf) {
        this.classStatusPdf = classStatusPdf;
    }

    public String getCustomStatusPdf() {
        return customStatusPdf;
    }

    public void setCustomStatusPdf(String customStatusPdf) {
        this.customStatusPdf = customStatusPdf;
    }

    public String getActualTsStartDate() {
        return actualTsStartDate;
    }

    public void setActualTsStartDate(String actualTsStartDate) {
        this.actualTsStartDate = actualTsStartDate;
    }

    public String getActualTsEndDate() {
        return actualTsEndDate;
    }

    public void setActualTsEndDate(String actualTsEndDate) {
        this.actualTsEndDate = actualTsEndDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClassValue() {
        return classValue;
    }

    public void setClassValue(String classValue) {
        this.classValue = classValue;
    }

    /**
     * Concatenates the fields with String values in single quotes, and a null value prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "Properties{" +
                "classStatus='" + classStatus + '\'' +
                ", classLevel='" + classLevel + '\'' +
                ", customLabel='" + customLabel + '\'' +
                ", customStatus='" + customStatus + '\'' +
                ", customValue='" + customValue + '\'' +
                ", commentLevel='" + commentLevel + '\'' +
                ", currencySign='" + currencySign + '\'' +
                ", classStatusPdf='" + classStatusPdf + '\'' +
                ", customStatusPdf='" + customStatusPdf + '\'' +
                ", actualTsStartDate='" + actualTsStartDate + '\'' +
                ", actualTsEndDate='" + actualTsEndDate + '\'' +
                ", status='" + status + '\'' +
                ", classValue='" + classValue + '\'' +
                '}';
    }
}
