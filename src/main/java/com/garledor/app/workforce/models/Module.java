package com.garledor.app.workforce.models;

/**
 * Plain holder whose four public fields are read and written directly, with no accessors.
 */
public class Module {
    public int id;
    public int count;
    public String name;
    public int iconResource;
}
