package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the employee list ("users" array). Serializable because the whole list travels to
 * ImagesViewPagerActivity as the "employees" extra.
 */
public class EmployeeBean implements Serializable {

    @SerializedName("emp_id")
    private String empId;

    @SerializedName("emp_name")
    private String empName;

    private String email;

    private String phone;

    /**
     * Image path relative to AppDict.IMAGE_URL; empty when the employee has no photo.
     */
    private String image;

    public String getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getImage() {
        return image;
    }
}
