/*
 * Holds a Title array named result; the getter returns the array itself.
 */
package com.garledor.app.workforce.models;

public class TabNames {
    private Title[] result;

    public Title[] getResult() {
        return result;
    }

    public void setResult(Title[] result) {
        this.result = result;
    }
}
