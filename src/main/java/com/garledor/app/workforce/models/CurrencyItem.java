package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One currency of the add-expense screen. The name carries the code first, as in "USD(US Dollar)";
 * AddBillsActivity takes the code as the text before the first "(".
 */
public class CurrencyItem {

    @SerializedName("currency_id")
    private int currencyId;

    @SerializedName("currency_name")
    private String currencyName;

    /**
     * Builds the placeholder row of the currency spinner; its id stays 0.
     */
    public CurrencyItem(String currencyName) {
        this.currencyName = currencyName;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }
}
