/*
 * Holds one visa classification as two strings, a name from classification_name and a status from
 * status. Plain accessors read and write both without any check.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class VisaClassification {

    @SerializedName("classification_name")
    private String classificationName;

    @SerializedName("status")
    private String status;

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
