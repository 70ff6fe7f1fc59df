package com.garledor.app.androidgraphs;

/**
 * A position in view pixels, as the graphs use for their origin, their far corner and the touch.
 */
public class Point {
    private float x;
    private float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
