/*
 * Wraps an AddTripResponse that Gson reads from the result key, though the field and its accessors
 * are named leaveResponse.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class TripDate {
    public AddTripResponse getLeaveResponse() {
        return leaveResponse;
    }

    public void setLeaveResponse(AddTripResponse leaveResponse) {
        this.leaveResponse = leaveResponse;
    }

    @SerializedName("result")
    private AddTripResponse leaveResponse;
}
