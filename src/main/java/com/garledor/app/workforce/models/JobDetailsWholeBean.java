/*
 * Collects every section of a job-detail response into one object: job details, end client,
 * contact details, vendors, reporting manager, payments, attachments and supplier. Gson fills each
 * section from its snake_case key. Single objects map to bean fields, and the repeating sections
 * map to plain arrays. Callers get the whole object from JobDetailsResultBean and reach each
 * section through its getter.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class JobDetailsWholeBean {

    @SerializedName("job_details")
    private JobDetailsBean jobDetailsBean;

    @SerializedName("end_client")
    private EndClientBean endClientBean;

    @SerializedName("contact_details")
    private ContactDetailsBean contactDetailsBean;

    /**
     * vendors, payments and attachment parse into arrays rather than lists. Callers therefore use
     * length and index access, and must handle null when a key is missing.
     */
    @SerializedName("vendors")
    private VendorDetailBean[] vendorDetailBean;

    @SerializedName("reporting_manager")
    private ReportingManagerBean reportingManagerBean;

    @SerializedName("payments")
    private PaymentDetailBean[] paymentDetailBean;

    /**
     * The key is the singular "attachment", yet it holds an array.
     */
    @SerializedName("attachment")
    private AttachmentBean[] attachmentBean;

    @SerializedName("supplier")
    private SupplierBean supplierBean;

    public JobDetailsBean getJobDetailsBean() {
        return jobDetailsBean;
    }

    public void setJobDetailsBean(JobDetailsBean jobDetailsBean) {
        this.jobDetailsBean = jobDetailsBean;
    }

    public EndClientBean getEndClientBean() {
        return endClientBean;
    }

    public void setEndClientBean(EndClientBean endClientBean) {
        this.endClientBean = endClientBean;
    }

    public ContactDetailsBean getContactDetailsBean() {
        return contactDetailsBean;
    }

    public void setContactDetailsBean(ContactDetailsBean contactDetailsBean) {
        this.contactDetailsBean = contactDetailsBean;
    }

    public VendorDetailBean[] getVendorDetailBean() {
        // Getters return the array itself, so changes a caller makes to its elements show up in
        // this bean.
        return vendorDetailBean;
    }

    public void setVendorDetailBean(VendorDetailBean[] vendorDetailBean) {
        this.vendorDetailBean = vendorDetailBean;
    }

    public ReportingManagerBean getReportingManagerBean() {
        return reportingManagerBean;
    }

    public void setReportingManagerBean(ReportingManagerBean reportingManagerBean) {
        this.reportingManagerBean = reportingManagerBean;
    }

    public PaymentDetailBean[] getPaymentDetailBean() {
        return paymentDetailBean;
    }

    public void setPaymentDetailBean(PaymentDetailBean[] paymentDetailBean) {
        this.paymentDetailBean = paymentDetailBean;
    }

    public AttachmentBean[] getAttachmentBean() {
        return attachmentBean;
    }

    public void setAttachmentBean(AttachmentBean[] attachmentBean) {
        this.attachmentBean = attachmentBean;
    }

    public SupplierBean getSupplierBean() {
        return supplierBean;
    }

    public void setSupplierBean(SupplierBean supplierBean) {
        this.supplierBean = supplierBean;
    }
}
