package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "languages" array of the employee record.
 */
public class EmpLanguages {

    @SerializedName("language_name")
    private String languageName;

    /**
     * Shown as "Competency".
     */
    private String fluency;

    public String getLanguageName() {
        return languageName;
    }

    public String getFluency() {
        return fluency;
    }
}
