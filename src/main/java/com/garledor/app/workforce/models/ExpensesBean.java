/*
 * Describes one expense entry from an expense list, with Gson mapping trip-style payload keys onto
 * expense-style field names. It implements Serializable so a whole entry can pass through Java
 * serialization; every field is a String or a primitive. The getters and setters only store and
 * return values, with no checks or conversion.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExpensesBean implements Serializable {

    /**
     * The JSON key "trip_code" fills expenseCode, so callers see the code under a different name
     * than the payload uses.
     */
    @SerializedName("trip_code")
    private String expenseCode;

    @SerializedName("tripid")
    private int tripId;

    @SerializedName("tripdetails")
    private String tripDetails;

    @SerializedName("tripdate")
    private String tripDate;

    /**
     * Parsed as a double, so a missing key leaves 0.0, which looks the same as a real zero amount.
     */
    @SerializedName("tripamount")
    private double tripAmount;

    private String status;

    private String image;

    @SerializedName("employee_name")
    private String employeeName;

    /**
     * The key "job_title" lands in jobDetail.
     */
    @SerializedName("job_title")
    private String jobDetail;

    /**
     * The ints approver and pay have no annotation, so a missing key leaves 0, and a non-numeric
     * value makes Gson fail the parse.
     */
    private int approver;

    private int pay;

    private String currency;

    /**
     * role_name keeps the snake_case key as its field name, so its accessors are getRole_name and
     * setRole_name.
     */
    private String role_name;


    public String getExpenseCode() {
        return expenseCode;
    }

    public void setExpenseCode(String expenseCode) {
        this.expenseCode = expenseCode;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getJobDetail() {
        return jobDetail;
    }

    public void setJobDetail(String jobDetail) {
        this.jobDetail = jobDetail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getTripId() {
        return tripId;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public String getTripDetails() {
        return tripDetails;
    }

    public void setTripDetails(String tripDetails) {
        this.tripDetails = tripDetails;
    }

    public String getTripDate() {
        return tripDate;
    }

    public void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }

    public double getTripAmount() {
        return tripAmount;
    }

    public void setTripAmount(double tripAmount) {
        this.tripAmount = tripAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getApprover() {
        return approver;
    }

    public void setApprover(int approver) {
        this.approver = approver;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    @Override
    public String toString() {
        // The text form puts tripId first and expenseCode near the end, an order that differs from
        // the field declarations. Doubles print in Java's default format, for example 12.5.
        return "ExpensesBean{" +
                "tripId=" + tripId +
                ", tripDetails='" + tripDetails + '\'' +
                ", tripDate='" + tripDate + '\'' +
                ", tripAmount=" + tripAmount +
                ", status='" + status + '\'' +
                ", image='" + image + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", jobDetail='" + jobDetail + '\'' +
                ", approver=" + approver +
                ", pay=" + pay +
                ", expenseCode='" + expenseCode + '\'' +
                ", currency='" + currency + '\'' +
                ", role_name='" + role_name + '\'' +
                '}';
    }
}
