package com.garledor.app.workforce.models;

/**
 * One country of the work-location form, e.g. {"id": "1", "name": "United States"}. The id is
 * sent back as countryId to load its states and as workloc_country on save; id "0" is the
 * spinner's placeholder.
 */
public class CountryList {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
