/*
 * Stand-in for MPAndroidChart's LineData: only the members this app and LineChart call. It holds
 * the chart's line data sets.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineData {

    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets == null
                ? Collections.<ILineDataSet>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(dataSets));
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }
}
