/*
 * Stand-in for MPAndroidChart's Entry: only the members this app and the charts call. One value of
 * a data set: its x, its y and an optional data object. The app makes a point as
 * new Entry(value, index): the value goes up the y axis (the app fixes the y axis range from these
 * values) and the index is its place along the x axis (the index of its date label), so the
 * constructor takes the value first and the x index second.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;
    private final Object data;

    public Entry(float value, int xIndex) {
        this(xIndex, value, null);
    }

    Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
