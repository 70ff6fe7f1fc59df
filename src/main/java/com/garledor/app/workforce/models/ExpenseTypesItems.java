package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One bill expense type. The list travels to AddBillsActivity as a Serializable extra.
 */
public class ExpenseTypesItems implements Serializable {

    @SerializedName("expense_id")
    private int expenseId;

    @SerializedName("expense_name")
    private String expenseName;

    /**
     * Builds the "Select Expense Type" placeholder; its id stays 0.
     */
    public ExpenseTypesItems(String expenseName) {
        this.expenseName = expenseName;
    }

    public int getExpenseId() {
        return expenseId;
    }

    public String getExpenseName() {
        return expenseName;
    }
}
