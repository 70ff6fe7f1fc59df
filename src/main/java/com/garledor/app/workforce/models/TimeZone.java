/*
 * Holds one time zone entry that Gson reads from the keys id, timezone_identifiers and time_zone,
 * keeping each as a String. Plain accessors read or replace the fields.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeZone {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Stored as sent. Nothing here checks that it names a zone known to java.util.TimeZone or
     * java.time.
     */
    @SerializedName("timezone_identifiers")
    @Expose
    private String timezoneIdentifiers;
    @SerializedName("time_zone")
    @Expose
    private String timeZone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTimezoneIdentifiers() {
        return timezoneIdentifiers;
    }

    public void setTimezoneIdentifiers(String timezoneIdentifiers) {
        this.timezoneIdentifiers = timezoneIdentifiers;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * A null field prints as the text null inside quotes, e.g. id='null'.
     */
    @Override
    public String toString() {
        return "TimeZone{" +
                "id='" + id + '\'' +
                ", timezoneIdentifiers='" + timezoneIdentifiers + '\'' +
                ", timeZone='" + timeZone + '\'' +
                '}';
    }
}
