package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One bill of an expense as the details response lists it. Amounts arrive as text, and the
 * approved amount is "" until an approver changes it.
 */
public class ExpensesDetailItemBean {

    @SerializedName("id")
    private String expenseId;

    @SerializedName("expense_type")
    private String expenseType;

    /**
     * MM/dd/yyyy.
     */
    @SerializedName("expense_date")
    private String expenseDate;

    @SerializedName("expense_amount")
    private String expenseAmount;

    @SerializedName("approved_amount")
    private String approvedAmount;

    /**
     * Currency code such as "USD".
     */
    @SerializedName("expense_currency")
    private String expenseCurrency;

    private String comments;

    /**
     * Stored file name of the attachment, "" when there is none.
     */
    private String attachment;

    /**
     * URL of the attachment, opened by AppDict.setAttachmentTV.
     */
    private String path;

    @SerializedName("original_filename")
    private String originalFilename;

    public String getexpenseID() {
        return expenseId;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public String getExpenseDate() {
        return expenseDate;
    }

    public String getExpenseAmount() {
        return expenseAmount;
    }

    public String getApprovedAmount() {
        return approvedAmount;
    }

    public String getExpenseCurrency() {
        return expenseCurrency;
    }

    public String getComments() {
        return comments;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getPath() {
        return path;
    }

    public String getOriginalFilename() {
        return originalFilename;
    }
}
