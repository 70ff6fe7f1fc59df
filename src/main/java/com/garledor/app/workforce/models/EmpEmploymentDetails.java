package com.garledor.app.workforce.models;

/**
 * An entry of the "employments" array of the employee record. No screen reads its fields yet; the
 * employment section is drawn from "employment_history" (EmploymentHistoryBean).
 */
public class EmpEmploymentDetails {
}
