package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The list views offered in a module's side menu: the standard views, the views the user created
 * and the favourites, plus which view is selected by default.
 */
public class CustomViewListBean {

    /**
     * Id of the default view, looked up in "custom" when isCustomDefault is true and in
     * "standard" otherwise.
     */
    @SerializedName("default_id")
    private int defaultId;

    @SerializedName("is_custom_default")
    private boolean isCustomDefault;

    private ArrayList<CustomView> standard;

    private ArrayList<CustomView> custom;

    private ArrayList<CustomView> favourites;

    public int getDefaultId() {
        return defaultId;
    }

    public boolean isCustomDefault() {
        return isCustomDefault;
    }

    public ArrayList<CustomView> getStandard() {
        return standard;
    }

    public ArrayList<CustomView> getCustom() {
        return custom;
    }

    public ArrayList<CustomView> getFavourites() {
        return favourites;
    }

    /**
     * One menu entry. The id becomes the menu view's id and is sent back as "custom_key".
     */
    public static class CustomView {

        private int id;

        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
