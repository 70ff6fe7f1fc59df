/*
 * Stand-in for MPAndroidChart's YAxis: only the members this app and LineChart call. It holds
 * whether the axis is drawn and the range the app fixes for it.
 */
package com.github.mikephil.charting.components;

public class YAxis {

    private boolean enabled = true;
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    /** The fixed bottom of the axis, or NaN when the data decides. */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    /** The fixed top of the axis, or NaN when the data decides. */
    public float getAxisMaximum() {
        return axisMaximum;
    }
}
