package com.garledor.app.workforce.models;

/**
 * The "activity" object of a timer timesheet's detail response. The detail screen does not show
 * the activity, so none of its keys are read.
 */
public class TimerTimesheetActivityModel {
}
