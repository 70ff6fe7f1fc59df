/*
 * Maps one client rate from JSON through Gson: the client, the buy and sell rates, and the date
 * the rates take effect, all as unparsed strings that stay null when their key is absent.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One client rate of the payment information ("salary_details" array).
 */
public class EmployeeSalaryDetailBean {

    @SerializedName("client_name")
    private String clientName;

    @SerializedName("buy_rate")
    private String buyRate;

    @SerializedName("sell_rate")
    private String sellRate;

    @SerializedName("effective_date")
    private String effectiveDate;

    public String getClientName() {
        return clientName;
    }

    public String getBuyRate() {
        return buyRate;
    }

    public String getSellRate() {
        return sellRate;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }
}
