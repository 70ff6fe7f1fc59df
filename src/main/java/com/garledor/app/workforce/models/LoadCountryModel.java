package com.garledor.app.workforce.models;

import java.util.List;

/**
 * Reply of getCountries without a countryId: {"countryList": [{"id": "1", "name": "..."}, ...]}.
 * The same call with a countryId answers with the states, read by LoadStateModel.
 */
public class LoadCountryModel {

    private List<CountryList> countryList;

    public List<CountryList> getCountryList() {
        return countryList;
    }
}
