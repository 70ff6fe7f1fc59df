/*
 * Top-level Gson target for a client or vendor detail. The outer class only wraps "result", and
 * the nested Result gathers each section as its own model type or as a list of them. A reader must
 * check getResult() and each section for null before use.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The client or vendor detail response. Every section sits in the "result" object; a section
 * missing there is null here.
 */
public class ClientDetailResult {

    /**
     * Null when the response has no "result" key, in which case no section can be read.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Static nested class, so Gson can create it without an outer instance.
     */
    public static class Result {

        @SerializedName("business_information")
        private CBusinessInformation businessInformation;

        @SerializedName("account_information")
        private CAccountInformation accountInformation;

        @SerializedName("primary_contact_information")
        private ArrayList<CPrimaryContactInformation> primaryContactInformation;

        /**
         * Invoice number, services and the comments shown in the Comments section.
         */
        private CInvoice invoice;

        /**
         * Each group pairs a document type with its documents. The fields attachment, jobs and
         * activity have no annotation, so they use their own names as keys.
         */
        private ArrayList<CAttachment> attachment;

        /**
         * Clients only.
         */
        @SerializedName("timesheet_tasks")
        private ArrayList<ClientDetailTimesheetTask> timesheetTasks;

        private CJobsBean jobs;

        private ArrayList<CActivity> activity;

        public CBusinessInformation getBusinessInformation() {
            return businessInformation;
        }

        public CAccountInformation getAccountInformation() {
            return accountInformation;
        }

        public ArrayList<CPrimaryContactInformation> getPrimaryContactInformation() {
            return primaryContactInformation;
        }

        public CInvoice getInvoice() {
            return invoice;
        }

        public ArrayList<CAttachment> getAttachment() {
            return attachment;
        }

        public ArrayList<ClientDetailTimesheetTask> getTimesheetTasks() {
            return timesheetTasks;
        }

        public CJobsBean getJobs() {
            return jobs;
        }

        public ArrayList<CActivity> getActivity() {
            return activity;
        }
    }
}
