/*
 * Holds the permanent-placement terms of a record: the commission amount, the commission type and
 * the net terms, each kept as an unparsed String taken from a snake_case JSON key.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PermanentPlacement {

    @SerializedName("permanent_commission")
    @Expose
    private String permanentCommission;
    @SerializedName("permanent_net_terms")
    @Expose
    private String permanentNetTerms;
    @SerializedName("permanent_commission_type")
    @Expose
    private String permanentCommissionType;

    public String getPermanentNetTerms() {
        return permanentNetTerms;
    }

    public void setPermanentNetTerms(String permanentNetTerms) {
        this.permanentNetTerms = permanentNetTerms;
    }

    public String getPermanentCommissionType() {
        return permanentCommissionType;
    }

    public void setPermanentCommissionType(String permanentCommissionType) {
        this.permanentCommissionType = permanentCommissionType;
    }

    public String getPermanentCommission() {
        return permanentCommission;
    }

    public void setPermanentCommission(String permanentCommission) {
        this.permanentCommission = permanentCommission;
    }

}
