/*
 * Stand-in for MPAndroidChart's XAxis: only the members this app and LineChart call. It holds
 * where the x labels are drawn, above (the default) or below the chart.
 */
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
