/*
 * Decodes the timesheet detail response, whose top level carries a status object, the sheet's
 * properties, its timer entries, activity data and time types as siblings. Each part is a separate
 * nested model that Gson fills from its own key, and any part missing from the JSON is left null,
 * so callers check each getter's result before reaching into it.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimerTimesheetDetailModel {


    @SerializedName("result")
    @Expose
    private TimerTimesheetResultModel result;

    @SerializedName("properties")
    @Expose
    private TimerTimesheetPropertiesModel properties;

    /**
     * The wire key is "times", not "timer_list" as in TimerTimeSheetResult, though both decode to
     * the same TimerList element type; renaming the key here would leave this list null.
     */
    @SerializedName("times")
    @Expose
    private List<TimerList> timerList = null;

    @SerializedName("activity")
    @Expose
    private TimerTimesheetActivityModel activity;

    @SerializedName("timetypelist")
    @Expose
    private Timetypelist timetypelist;

    public TimerTimesheetResultModel getResult() {
        return result;
    }

    public void setResult(TimerTimesheetResultModel result) {
        this.result = result;
    }

    public TimerTimesheetPropertiesModel getProperties() {
        return properties;
    }

    public void setProperties(TimerTimesheetPropertiesModel properties) {
        this.properties = properties;
    }

    public Timetypelist getTimetypelist() {
        return timetypelist;
    }

    public void setTimetypelist(Timetypelist timetypelist) {
        this.timetypelist = timetypelist;
    }

    public TimerTimesheetActivityModel getActivity() {
        return activity;
    }

    public void setActivity(TimerTimesheetActivityModel activity) {
        this.activity = activity;
    }

    public List<TimerList> getTimerList() {
        return timerList;
    }

    public void setTimerList(List<TimerList> timerList) {
        this.timerList = timerList;
    }

    @Override
    public String toString() {
        // Field order here differs from declaration order, and each nested part prints through its
        // own toString, so a null part shows as null.
        return "TimerTimesheetDetailModel{" +
                "result=" + result +
                ", properties=" + properties +
                ", timerList=" + timerList +
                ", activity=" + activity +
                ", timetypelist=" + timetypelist +
                '}';
    }
}
