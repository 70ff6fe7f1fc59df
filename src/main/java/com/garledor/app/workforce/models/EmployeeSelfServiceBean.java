/*
 * Holds one self-service request row in public fields that Gson or callers set directly, and
 * renders every field as text through toString.
 */
package com.garledor.app.workforce.models;

/*Model Class for Employee Self Service*/
public class EmployeeSelfServiceBean {
    public String id;
    public String request_no;
    public String group_name;
    public String applied_by;
    public String status;
    public String applied_on;
    public int headerPos;
    public String type_name;


    @Override
    public String toString() {
        // Each String field is wrapped in single quotes while headerPos is not, so an id of "7"
        // renders as id='7' and an unset field as 'null'.
        return "EmployeeSelfServiceBean{" +
                "id='" + id + '\'' +
                ", request_no='" + request_no + '\'' +
                ", group_name='" + group_name + '\'' +
                ", applied_by='" + applied_by + '\'' +
                ", status='" + status + '\'' +
                ", applied_on='" + applied_on + '\'' +
                ", headerPos=" + headerPos +
                ", type_name='" + type_name + '\'' +
                '}';
    }
}
