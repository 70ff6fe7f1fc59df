/*
 * Holds the option lists for trip expense entry as DelegateItemBean lists: expense jobs, expense
 * types and modes of expense from their snake_case keys, plus a delegate list and an int code. The
 * getters hand out the stored lists themselves, so a caller that changes a returned list changes
 * the one held here.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TripStaticBeanResult {

    @SerializedName("expense_jobs")
    private ArrayList<DelegateItemBean> expenseJobs;
    @SerializedName("expense_types")
    private ArrayList<DelegateItemBean> expenseTypes;
    @SerializedName("mode_of_expense")
    private ArrayList<DelegateItemBean> modeOfExpense;
    public ArrayList<DelegateItemBean> getDelegate() {
        return delegate;
    }

    public void setDelegate(ArrayList<DelegateItemBean> delegate) {
        this.delegate = delegate;
    }
    private ArrayList<DelegateItemBean> delegate;

    public ArrayList<DelegateItemBean> getModeOfExpense() {
        return modeOfExpense;
    }

    public void setModeOfExpense(ArrayList<DelegateItemBean> modeOfExpense) {
        this.modeOfExpense = modeOfExpense;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * An int, so a missing key leaves 0.
     */
    private int code;

    public ArrayList<DelegateItemBean> getExpenseJobs() {
        return expenseJobs;
    }

    public ArrayList<DelegateItemBean> getExpenseTypes() {
        return expenseTypes;
    }

    public void setExpenseJobs(ArrayList<DelegateItemBean> expenseJobs) {
        this.expenseJobs = expenseJobs;
    }
}
