/*
 * Stand-in for MPAndroidChart's PieEntry: only the members this app calls. The slice's value is
 * the entry's y; x is unused (0).
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value, Object data) {
        super(0f, value, data);
    }
}
