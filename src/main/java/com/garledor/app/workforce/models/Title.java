package com.garledor.app.workforce.models;

/**
 * One segment of a list screen's tab strip: the text shown and the type sent back when the list
 * for that segment is requested.
 */
public class Title {

    private String title;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
