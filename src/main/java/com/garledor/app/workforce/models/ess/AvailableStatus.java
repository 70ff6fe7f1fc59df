package com.garledor.app.workforce.models.ess;

/**
 * A status a request can be moved to ("requestStatuses" in the details response).
 */
public class AvailableStatus {

    private int id;

    private String name;

    /**
     * Builds a placeholder such as (-1, "No Status").
     */
    public AvailableStatus(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    /**
     * ArrayAdapter shows this text in the status spinner.
     */
    @Override
    public String toString() {
        return name;
    }
}
