package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "skills" array of the employee record.
 */
public class EmpSkillSets {

    @SerializedName("skill_name")
    private String skillName;

    private String experience;

    /**
     * Whether the skill is certified, for example "Yes"; shown before the certification name.
     */
    private String certifications;

    @SerializedName("certification_name")
    private String certificationName;

    public String getSkillName() {
        return skillName;
    }

    public String getExperience() {
        return experience;
    }

    public String getCertifications() {
        return certifications;
    }

    public String getCertificationName() {
        return certificationName;
    }
}
