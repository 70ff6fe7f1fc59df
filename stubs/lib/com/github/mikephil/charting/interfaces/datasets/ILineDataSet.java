/*
 * Stand-in for MPAndroidChart's ILineDataSet: only the members LineChart needs to draw a line data
 * set (the app only uses the type).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    /** Line width in dp. */
    float getLineWidth();

    /** Radius of the value circles in dp. */
    float getCircleRadius();

    int getCircleColor();
}
