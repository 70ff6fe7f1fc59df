package com.garledor.app.workforce.models;

/**
 * One entry of the "attachment" array of a job (JobDetailsWholeBean). No screen reads it through this
 * class: the job screen of EmployeeViewTabActivity walks the job JSON by hand.
 */
public class AttachmentBean {
}
