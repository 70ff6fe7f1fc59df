/*
 * Represents one expense entry that is either built through the full constructor or created empty
 * and filled by setters, and that Gson maps to JSON. Amount, date and currency are all plain
 * strings, and toString lists every field for display.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class Expense {
    private String amount;
    private String comments;
    @SerializedName("expensetype")
    private String expenseType;
    /**
     * CurrencyType begins with a capital letter while currencyid is all lowercase; both must match
     * the payload exactly because key matching is case-sensitive.
     */
    @SerializedName("CurrencyType")
    private String currencyType;
    @SerializedName("currencyid")
    private String currencyId;
    @SerializedName("expense_date")
    private String expenseDate;
    @SerializedName("upload_file_key")
    private String uploadFileKey;
    @SerializedName("expense_filename")
    private String expenseFilename;
    private String imagePath;

    /**
     * Declaring the nine-argument constructor removes Java's implicit default one, so this
     * explicit no-argument constructor is what Gson and setter-based code use to create an empty
     * Expense.
     */
    public Expense() {
    }

    /**
     * All nine parameters are Strings, so the compiler cannot catch two swapped arguments; each
     * call site must follow this exact order.
     */
    public Expense(String amount, String comments, String expenseType, String currencyType, String currencyId, String expenseDate, String uploadFileKey, String expenseFilename, String imagePath) {
        this.amount = amount;
        this.comments = comments;
        this.expenseType = expenseType;
        this.currencyType = currencyType;
        this.currencyId = currencyId;
        this.expenseDate = expenseDate;
        this.uploadFileKey = uploadFileKey;
        this.expenseFilename = expenseFilename;
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public void setExpenseType(String expenseType) {
        this.expenseType = expenseType;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getExpenseDate() {
        return expenseDate;
    }

    public void setExpenseDate(String expenseDate) {
        this.expenseDate = expenseDate;
    }

    public String getUploadFileKey() {
        return uploadFileKey;
    }

    public void setUploadFileKey(String uploadFileKey) {
        this.uploadFileKey = uploadFileKey;
    }

    public String getExpenseFilename() {
        return expenseFilename;
    }

    public void setExpenseFilename(String expenseFilename) {
        this.expenseFilename = expenseFilename;
    }

    @Override
    public String toString() {
        // Every value is quoted, including amount, so an amount of 12.50 and a null comment render
        // as amount='12.50', comments='null'.
        return "Expense{" +
                "amount='" + amount + '\'' +
                ", comments='" + comments + '\'' +
                ", expenseType='" + expenseType + '\'' +
                ", currencyType='" + currencyType + '\'' +
                ", currencyId='" + currencyId + '\'' +
                ", expenseDate='" + expenseDate + '\'' +
                ", uploadFileKey='" + uploadFileKey + '\'' +
                ", expenseFilename='" + expenseFilename + '\'' +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
