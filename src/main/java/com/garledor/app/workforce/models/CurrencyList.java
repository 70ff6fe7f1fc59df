package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the currencies request: the status block, the currencies and the index of the
 * company's default currency in that list.
 */
public class CurrencyList {

    private WorkForceBean result;

    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("currencies")
    private List<CurrencyItem> currenciesList;

    /**
     * Zero-based index into currencies; a missing key reads as 0, the first currency.
     */
    @SerializedName("default_currency")
    private int defaultCurrency;

    public WorkForceBean getResult() {
        return result;
    }

    public List<CurrencyItem> getCurrenciesList() {
        return currenciesList;
    }

    public int getDefaultCurrency() {
        return defaultCurrency;
    }
}
