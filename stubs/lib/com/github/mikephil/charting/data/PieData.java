/*
 * Stand-in for MPAndroidChart's PieData: only the members this app and PieChart call. It holds the
 * pie's one data set.
 */
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
