/*
 * Gson model for the object inside StartTimer: a timer id, a numeric response status, a running
 * flag and a list of TimerList entries, each read from its snake_case key. Every field is a
 * reference type, so any key absent from the payload leaves that field null.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StartTimerResult{


    /**
     * Gson matches timmer_id literally, so this string must keep the spelling used in the payload
     * even if the field is renamed.
     */
    @SerializedName("timmer_id")
    @Expose
    private String timmerId;
    /**
     * Boxed Integer, so callers must null-check it before comparing it with an int.
     */
    @SerializedName("responsestatus")
    @Expose
    private Integer responsestatus;

    @SerializedName("timer_running_status")
    @Expose
    private Boolean timerRunningStatus;

    @SerializedName("timer_list")
    @Expose
    private List<TimerList> timerList = null;


    public String getTimmerId() {
        return timmerId;
    }

    public void setTimmerId(String timmerId) {
        this.timmerId = timmerId;
    }


    public Boolean getTimerRunningStatus() {
        return timerRunningStatus;
    }

    public void setTimerRunningStatus(Boolean timerRunningStatus) {
        this.timerRunningStatus = timerRunningStatus;
    }

    public List<TimerList> getTimerList() {
        return timerList;
    }

    public void setTimerList(List<TimerList> timerList) {
        this.timerList = timerList;
    }

    public Integer getResponsestatus() {
        return responsestatus;
    }

    public void setResponsestatus(Integer responsestatus) {
        this.responsestatus = responsestatus;
    }
    @Override
    public String toString()
    {
        return "StartTimerResult{" +
                "timmerId='" + timmerId + '\'' +
                ", timerRunningStatus=" + timerRunningStatus +
                ", timerList=" + timerList +
                ", responsestatus=" + responsestatus +
                '}';
    }
}
