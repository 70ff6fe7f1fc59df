/*
 * Wraps one StaticTimeSheetResult in a public field named result; toString nests its output.
 */
package com.garledor.app.workforce.models;

public class TimeSheetDelegate {
    public StaticTimeSheetResult result;

    @Override
    public String toString() {
        return "TimeSheetDelegate{" +
                "result=" + result +
                '}';
    }
}
