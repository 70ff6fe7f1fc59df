package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One activity-log entry of a client, vendor, LCA or H1B detail ("activity" array).
 */
public class CActivity {

    /**
     * May hold HTML markup; the screens render it with Html.fromHtml.
     */
    private String description;

    /**
     * Name of the user who made the change, shown as "By ...".
     */
    @SerializedName("modified_by")
    private String modified;

    @SerializedName("created_time")
    private String createdTime;

    public String getDescription() {
        return description;
    }

    public String getModified() {
        return modified;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
