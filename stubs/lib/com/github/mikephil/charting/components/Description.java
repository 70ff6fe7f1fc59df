/*
 * Stand-in for MPAndroidChart's Description: only the member this app calls. The app only turns
 * the description off, and no description text is ever set, so the charts draw none.
 */
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
