/*
 * Pairs a WorkForceBean result with a list of VendorBean kept in the field vendor, which
 * getVendors and setVendors read and replace.
 */
package com.garledor.app.workforce.models;

import java.util.ArrayList;

public class VendorListBean {
    private WorkForceBean result;
    private ArrayList<VendorBean> vendor;

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }

    public ArrayList<VendorBean> getVendors() {
        return vendor;
    }

    public void setVendors(ArrayList<VendorBean> vendor) {
        this.vendor = vendor;
    }
}
