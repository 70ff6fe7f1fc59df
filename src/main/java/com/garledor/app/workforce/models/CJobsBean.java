package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "jobs" object of a client or vendor detail: the consultants placed there.
 */
public class CJobsBean {

    @SerializedName("consultant_details")
    public ArrayList<ConsultantDetailsBean> consultantDetailsBeans;

    public static class ConsultantDetailsBean {

        @SerializedName("consultant_name")
        public String consultantName;

        @SerializedName("consultant_type")
        public String consultantType;

        @SerializedName("job_title")
        public String jobTitle;

        @SerializedName("job_status")
        public String jobStatus;

        public String supplier;

        @SerializedName("start_date")
        public String startDate;

        @SerializedName("end_date")
        public String endDate;

        /**
         * Path of the purchase order file relative to AppDict.IMAGE_URL, with at least one '/'.
         * Empty when there is none.
         */
        @SerializedName("purchase_order_path")
        public String purchaseOrderPath;

        /**
         * The purchase order's display name.
         */
        @SerializedName("purchase_order")
        public String purchaseOrder;
    }
}
