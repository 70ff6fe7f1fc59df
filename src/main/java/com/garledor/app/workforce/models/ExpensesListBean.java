/*
 * Wraps an expense list response: the entries under "expenses" and the status object under
 * "result". Both are matched by field name because neither is annotated.
 */
package com.garledor.app.workforce.models;

import java.util.ArrayList;

public class ExpensesListBean {

    /**
     * Declared as ArrayList, so Gson builds that concrete list type.
     */
    private ArrayList<ExpensesBean> expenses;

    private WorkForceBean result;

    public ArrayList<ExpensesBean> getExpenses() {
        return expenses;
    }

    public void setExpenses(ArrayList<ExpensesBean> expenses) {
        this.expenses = expenses;
    }

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ExpensesListBean{" +
                "expenses=" + expenses +
                ", result=" + result +
                '}';
    }
}
