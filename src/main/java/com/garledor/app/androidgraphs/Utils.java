package com.garledor.app.androidgraphs;

import android.graphics.Color;

public class Utils {

    /**
     * Sixteen fixed colors, parsed once when the class loads.
     */
    public static int[] colors = {
//            Very different colors.
            Color.parseColor("#0D65B3"),Color.parseColor("#e8521e"),Color.parseColor("#f1c306"),Color.parseColor("#03a182"),
            Color.parseColor("#32b6db"),Color.parseColor("#a956e1"),Color.parseColor("#66d41d"),Color.parseColor("#636363"),

            Color.parseColor("#fd7d00"),Color.parseColor("#286b9f"),Color.parseColor("#a05c9f"),Color.parseColor("#6156d2"),
            Color.parseColor("#e6b236"),Color.parseColor("#e65f98"),Color.parseColor("#a64149"),Color.parseColor("#4c1999")

    };

    /**
     * Scales brightness to 80% and keeps hue and saturation, so V 0.5 becomes 0.4. Alpha is not
     * carried over, so the result is always opaque.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];

        Color.colorToHSV(color, hsv);

        // You can adjust how dark it will be
        // comprised between 0 and 1
        hsv[2] *= 0.8f;  // Then it changes the V variable (which is value) in the HSV

        color = Color.HSVToColor(hsv);

        return color;
    }
}
