/*
 * Leave list response: the array under JSON key leave becomes LeaveBean objects and result a
 * WorkForceBean, both keyed by field name under Gson's default naming.
 */
package com.garledor.app.workforce.models;

import java.util.ArrayList;

public class LeaveListBean {
    private ArrayList<LeaveBean> leave;
    private WorkForceBean result;

    public ArrayList<LeaveBean> getLeave() {
        return leave;
    }

    public void setLeave(ArrayList<LeaveBean> leave) {
        this.leave = leave;
    }

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }
}
