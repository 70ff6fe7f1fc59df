/*
 * Holds one parsed expense-detail response: a result status object, the trip header, its expense
 * line items and an activity list. Gson fills the fields by reflection, and callers read them
 * through the getters. Any key missing from the payload leaves its field null.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpenseDetailBean {

    private WorkForceBean result;

    private TripBean trip;

    private List<ExpensesDetailItemBean> expenses;

    /**
     * The payload key is the singular "activity", but it fills the plural field activities.
     */
    @SerializedName("activity")
    private List<ActivitiesBean> activities;

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }

    public TripBean getTrip() {
        return trip;
    }

    public void setTrip(TripBean trip) {
        this.trip = trip;
    }

    public List<ExpensesDetailItemBean> getExpenses() {
        return expenses;
    }

    public void setExpenses(List<ExpensesDetailItemBean> expenses) {
        this.expenses = expenses;
    }

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivitiesBean> activities) {
        this.activities = activities;
    }

    @Override
    public String toString() {
        // The text form calls each nested object's own toString, so how much detail it shows
        // depends on those classes.
        return "ExpenseDetailBean{" +
                "result=" + result +
                ", trip=" + trip +
                ", expenses=" + expenses +
                ", activities=" + activities +
                '}';
    }
}
