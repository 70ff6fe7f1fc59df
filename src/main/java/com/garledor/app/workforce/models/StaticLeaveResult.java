/*
 * Wraps one StaticLeaves object in a field named result, with plain accessors.
 */
package com.garledor.app.workforce.models;

public class StaticLeaveResult {
    private StaticLeaves result;

    public StaticLeaves getResult() {
        return result;
    }

    public void setResult(StaticLeaves result) {
        this.result = result;
    }
}
