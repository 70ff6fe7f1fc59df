package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An id and name pair used for spinners and recipient lists (request groups and types, approvers,
 * employees, file permissions). Callers read and set the public fields directly.
 */
public class SimpleDataBean implements Serializable {

    public String id;

    public String name;

    /**
     * Sent with request types only.
     */
    @SerializedName("identification_no")
    public String identificationNo;

    public SimpleDataBean() {
    }

    public SimpleDataBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * ArrayAdapter shows this text in spinner rows.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Beans with the same non-null id are equal, so a bean holding only an id finds its match in a
     * list. Beans without an id equal only themselves.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleDataBean)) return false;
        SimpleDataBean other = (SimpleDataBean) o;
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
