/*
 * Stand-in for MPAndroidChart's BarChart: only the members this app calls. The app finds it in a
 * layout and shows or hides it, but never gives it data (its bar reports are drawn by another
 * view), so it is a plain View with the constructors layout inflation needs and nothing to draw.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BarChart extends View {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
