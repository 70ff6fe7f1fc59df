package com.garledor.app.workforce.models;

/**
 * One row of the employee timeline: the date label, the icon drawable and the headline.
 */
public class TimeLineModel {

    private final String day;

    private final int imageView;

    private final String text;

    public TimeLineModel(String day, int imageView, String text) {
        this.day = day;
        this.imageView = imageView;
        this.text = text;
    }

    public String getDay() {
        return day;
    }

    /**
     * A drawable resource id.
     */
    public int getImageView() {
        return imageView;
    }

    public String getText() {
        return text;
    }
}
