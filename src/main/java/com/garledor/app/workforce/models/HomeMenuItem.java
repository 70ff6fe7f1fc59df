package com.garledor.app.workforce.models;

/**
 * One row of the home menu popup: its title and the icon drawn on its left.
 */
public class HomeMenuItem {
    private final String itemTitle;
    private final int id;

    public HomeMenuItem(String itemTitle, int id) {
        this.itemTitle = itemTitle;
        this.id = id;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    /** The icon's drawable resource. */
    public int getId() {
        return id;
    }
}
