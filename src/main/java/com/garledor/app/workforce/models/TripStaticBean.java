/*
 * Holds a single TripStaticBeanResult in the field result, with no annotation renaming its key.
 */
package com.garledor.app.workforce.models;

public class TripStaticBean {
    public TripStaticBeanResult getResult() {
        return result;
    }

    public void setResult(TripStaticBeanResult result) {
        this.result = result;
    }

    private TripStaticBeanResult result;
}
