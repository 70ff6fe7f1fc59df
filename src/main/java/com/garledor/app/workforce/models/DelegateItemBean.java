package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An id and name pair of the expense screens: an expense type, a job, a mode of expense or, in the
 * "delegate" list, an employee the user may enter expenses for. Expense types also carry their
 * approvers and approval flow; delegates carry their own jobs and expense types.
 */
public class DelegateItemBean {

    private int id;

    private String name;

    /**
     * Display text of the approvers of an expense type.
     */
    private String approvers;

    @SerializedName("flow_id")
    private String flowId;

    /**
     * Only delegates carry these two lists; they are null for every other item.
     */
    @SerializedName("expense_jobs")
    private ArrayList<DelegateItemBean> delegateJobs;

    @SerializedName("expense_types")
    private ArrayList<DelegateItemBean> delegateExpenseTypes;

    /**
     * Builds a placeholder row such as "Select Job". Its id stays 0, which validation reads as
     * nothing chosen.
     */
    public DelegateItemBean(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getApprovers() {
        return approvers;
    }

    public String getFlowId() {
        return flowId;
    }

    public ArrayList<DelegateItemBean> getDelegateJobs() {
        return delegateJobs;
    }

    public ArrayList<DelegateItemBean> getDelegateExpenseTypes() {
        return delegateExpenseTypes;
    }
}
