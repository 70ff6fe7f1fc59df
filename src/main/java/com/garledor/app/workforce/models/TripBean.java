/*
 * Describes one trip expense entry: employee, details, dates, amount, expense code, mode, jobs,
 * status, client approval and a DelegateItemBean read from expense_type. Gson fills the fields
 * from their snake_case keys. The only logic is in getClientApproved, which turns the stored
 * approval code into display text. Two getters, getExpense_details and getExpenseDetails, return
 * the same field.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class TripBean {


    @SerializedName("client_approved")
    private String clientApproved;

    @SerializedName("employee_name")
    private String empName;

    @SerializedName("trip_details")
    private String tripDetails;

    @SerializedName("trip_date")
    private String tripDate;

    /**
     * A double, so a missing trip_amount key leaves 0.0 rather than null.
     */
    @SerializedName("trip_amount")
    private double tripAmount;

    @SerializedName("expense_code")
    private String expenseCode;

    @SerializedName("to_date")
    private String toDate;

    @SerializedName("from_date")
    private String fromDate;

    @SerializedName("mode_of_expense")
    private String expenseMode;

    @SerializedName("expense_jobs")
    private String expenseJobs;

    /**
     * Returns the same object as getExpenseDetails; either name reads the expense_type value.
     */
    public DelegateItemBean getExpense_details() {
        return expense_details;
    }

    public void setExpense_details(DelegateItemBean expense_details) {
        this.expense_details = expense_details;
    }

    /**
     * The JSON key is expense_type, although the field and its accessors say details.
     */
    @SerializedName("expense_type")
    private DelegateItemBean expense_details;

    @SerializedName("trip_status")
    private String tripStatus;

    public String getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public String getExpenseCode() {
        return expenseCode;
    }

    public void setExpenseCode(String expenseCode) {
        this.expenseCode = expenseCode;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getExpenseMode() {
        return expenseMode;
    }

    public void setExpenseMode(String expenseMode) {
        this.expenseMode = expenseMode;
    }

    /**
     * Maps the stored code to display text by exact string match. "1" gives "Yes"; "0" and the
     * empty string both give an empty string; any other value, such as "2" or "yes", gives "No".
     * The raw code is reachable only through toString, which prints the field as stored.
     */
    public String getClientApproved() {
        if (clientApproved.equals("1")){
            return "Yes";
        }else if (clientApproved.equals("0")){
            return "";
        }else if (clientApproved.equals("")){
            return "";
        }else {
            return "No";
        }
    }

    public void setClientApproved(String clientApproved) {
        this.clientApproved = clientApproved;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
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

    public String getExpenseJobs() {
        return expenseJobs;
    }

    public void setExpenseJobs(String expenseJobs) {
        this.expenseJobs = expenseJobs;
    }

    public DelegateItemBean getExpenseDetails() {
        return expense_details;
    }

    /**
     * Prints clientApproved as stored, not the Yes/No text that the getter returns.
     */
    @Override
    public String toString() {
        return "TripBean{" +
                "empName='" + empName + '\'' +
                ", tripDetails='" + tripDetails + '\'' +
                ", tripDate='" + tripDate + '\'' +
                ", tripAmount=" + tripAmount +
                ", expenseCode='" + expenseCode + '\'' +
                ", toDate='" + toDate + '\'' +
                ", fromDate='" + fromDate + '\'' +
                ", expenseMode='" + expenseMode + '\'' +
                ", clientApproved='" + clientApproved + '\'' +
                ", expenseJobs='" + expenseJobs + '\'' +
                ", expense_details=" + expense_details +
                '}';
    }
}
