package com.garledor.app.workforce.models;

/**
 * One state of the chosen country, e.g. {"id": "12", "name": "Texas"}. The id is sent as
 * workloc_state; id "0" is the spinner's placeholder.
 */
public class StateList {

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
