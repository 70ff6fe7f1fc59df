/*
 * Country and state lookup data parsed from the JSON keys countryList and stateList. stateList is
 * a list of lists, so the JSON must be an array of arrays such as [[{...},{...}],[{...}]], and a
 * flat array of objects fails to parse.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoadStateModel {

    @SerializedName("countryList")
    @Expose
    private List<CountryList> countryList = null;
    @SerializedName("stateList")
    @Expose
    private List<List<StateList>> stateList = null;

    public List<CountryList> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<CountryList> countryList) {
        this.countryList = countryList;
    }

    public List<List<StateList>> getStateList() {
        return stateList;
    }

    public void setStateList(List<List<StateList>> stateList) {
        this.stateList = stateList;
    }

}
