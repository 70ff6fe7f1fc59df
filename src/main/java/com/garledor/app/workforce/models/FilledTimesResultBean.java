/*
 * Outer envelope whose "result" key holds the filled-timesheet payload, reachable as a public
 * field or through the accessors.
 */
package com.garledor.app.workforce.models;

public class FilledTimesResultBean {

    public FilledTimeSheetsBean result;

    public FilledTimeSheetsBean getResult() {
        return result;
    }

    public void setResult(FilledTimeSheetsBean result) {
        this.result = result;
    }
}
