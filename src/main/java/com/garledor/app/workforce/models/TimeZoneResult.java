package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getTimeZones: {"time_zones": [{"id": "5", "timezone_identifiers": "America/Chicago",
 * "time_zone": "(UTC-06:00) Central Time"}, ...]}.
 */
public class TimeZoneResult {

    @SerializedName("time_zones")
    private List<TimeZone> timeZone;

    public List<TimeZone> getTimeZone() {
        return timeZone;
    }
}
