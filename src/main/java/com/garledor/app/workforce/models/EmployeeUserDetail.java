/*
 * Holds an employee's user profile in public fields that Gson fills from JSON and that can also be
 * Java-serialized. Fields without @SerializedName, such as name, email and department, take their
 * keys from their own names.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmployeeUserDetail implements Serializable {
	@SerializedName("job_title")
	public String jobTitle;
	/**
	 * id is the only int field; a missing id key leaves it at 0, which looks the same as a real 0.
	 */
	public int id;
	public String name;
	@SerializedName("user_name")
	public String userName;
	public String email;
	public String phone;
	public String image;
	public String category;
	/**
	 * Key case matters, so Reporting_manager must match exactly; several keys also differ from
	 * their Java names, for example payrole_id fills payrollId and role_name fills role.
	 */
	@SerializedName("Reporting_manager")
	public String reportingManager;
	@SerializedName("finance_manager")
	public String financeManager;
	@SerializedName("classification")
	public String classification;
	@SerializedName("role_name")
	public String role;
	public String gender;
	@SerializedName("workauthorization")
	public String workAuthorization;
	@SerializedName("country")
	public String country;
	@SerializedName("ethnicity")
	public String ethnicity;
	@SerializedName("date_of_joining")
	public String dateOfJoining;
	public String department;
	@SerializedName("alt_email_id")
	public String alternateEmailId;
	@SerializedName("state")
	public String state;
	@SerializedName("license_number")
	public String licenceNumber;
	@SerializedName("dob")
	public String dateOfBirth;
	@SerializedName("employee_status")
	public String employeeStatus;
	@SerializedName("marital_status")
	public String maritalStatus;
	@SerializedName("payrole_id")
	public String payrollId;
	@SerializedName("license_expiry_date")
	public String licenceExpiry;
}
