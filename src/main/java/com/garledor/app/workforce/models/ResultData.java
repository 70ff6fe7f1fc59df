/*
 * Wraps a single WorkForceBean under the JSON key result. toString embeds that bean's own
 * toString, or null if it is null.
 */
package com.garledor.app.workforce.models;

public class ResultData {
    private WorkForceBean result;

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ResultData{" + "result=" + result + '}';
    }
}
