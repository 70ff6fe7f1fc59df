/*
 * List response carrying a result status object and a list of case rows.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class H1bListBean {

    private WorkForceBean result;

    /**
     * The rows arrive under the key "lca", a name unrelated to the field.
     */
    @SerializedName("lca")
    private ArrayList<H1bBean> h1bList;

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }

    public ArrayList<H1bBean> getH1bList() {
        return h1bList;
    }

    public void setH1bList(ArrayList<H1bBean> h1bList) {
        this.h1bList = h1bList;
    }
}
