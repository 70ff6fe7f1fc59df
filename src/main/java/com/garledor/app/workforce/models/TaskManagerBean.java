/*
 * Plain public holder of a task name, time string and notification id.
 */
package com.garledor.app.workforce.models;

public class TaskManagerBean {
    public String taskName, time;
    public int notificationId;
}
