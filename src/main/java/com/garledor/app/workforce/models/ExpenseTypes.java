/*
 * Wraps the expense-types response: the result status object and the list parsed from the
 * "expensetypes" key. Each field stays null when its key is missing.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpenseTypes {

    @SerializedName("result")
    private WorkForceBean result;

    @SerializedName("expensetypes")
    private List<ExpenseTypesItems> expenseTypes;

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }

    public List<ExpenseTypesItems> getExpenseTypes() {
        return expenseTypes;
    }

    public void setExpenseTypes(List<ExpenseTypesItems> expenseTypes) {
        this.expenseTypes = expenseTypes;
    }
}
