package com.garledor.app.workforce.utils;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Looks up the symbol a currency is written with in a country that uses it, e.g. "€" for "EUR"
 * and "$" for "CAD" (as written in Canada).
 */
public class CurrencyUtil {

    /**
     * For each currency, the first available locale whose country uses it.
     */
    private static final Map<Currency, Locale> CURRENCY_LOCALES = new HashMap<>();

    static {
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                Currency currency = Currency.getInstance(locale);
                if (currency != null && !CURRENCY_LOCALES.containsKey(currency)) {
                    CURRENCY_LOCALES.put(currency, locale);
                }
            } catch (IllegalArgumentException e) {
                // A locale without a supported country has no currency.
            }
        }
    }

    /**
     * Returns the local symbol for an ISO 4217 code. An unknown code is returned unchanged.
     */
    public String getCurrencySymbol(String currencyCode) {
        Currency currency;
        try {
            currency = Currency.getInstance(currencyCode.trim().toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
        Locale locale = CURRENCY_LOCALES.get(currency);
        return locale != null ? currency.getSymbol(locale) : currency.getSymbol();
    }
}
