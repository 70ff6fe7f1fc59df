/*
 * Carries one LCA's wage figures from the JSON salary_information object. All five values are kept
 * as raw Strings, so no number parsing or rounding happens here. A caller doing arithmetic must
 * parse them and handle empty or non-numeric text itself.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class LcaSalaryInformation {
    /**
     * wage_rate_from and wage_rate_to are stored as separate Strings, and nothing here checks that
     * from is at most to.
     */
    @SerializedName("wage_rate_from")
    private String wageRateFrom;
    @SerializedName("wage_rate_to")
    private String wageRateTo;
    @SerializedName("prevailing_wage")
    private String prevailingWage;
    @SerializedName("wage_rate")
    private String wageRate;
    @SerializedName("wage_rate_per")
    private String wageRatePer;

    public String getWageRateFrom() {
        return wageRateFrom;
    }

    public void setWageRateFrom(String wageRateFrom) {
        this.wageRateFrom = wageRateFrom;
    }

    public String getWageRateTo() {
        return wageRateTo;
    }

    public void setWageRateTo(String wageRateTo) {
        this.wageRateTo = wageRateTo;
    }

    public String getPrevailingWage() {
        return prevailingWage;
    }

    public void setPrevailingWage(String prevailingWage) {
        this.prevailingWage = prevailingWage;
    }

    public String getWageRate() {
        return wageRate;
    }

    public void setWageRate(String wageRate) {
        this.wageRate = wageRate;
    }

    public String getWageRatePer() {
        return wageRatePer;
    }

    public void setWageRatePer(String wageRatePer) {
        this.wageRatePer = wageRatePer;
    }
}
