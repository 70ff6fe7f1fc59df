/*
 * Describes one entry of the repository listing that JasperApi.resources returns, as Gson decodes
 * it. Every field maps to an explicit key through @SerializedName. Each date arrives as an
 * undecoded String, so any parsing or comparing of dates falls to the caller. Boxed Boolean and
 * Integer types let a missing key stay null instead of becoming false or 0. The class is
 * Serializable, so a whole instance can be passed as a Bundle or Intent extra.
 */
package com.garledor.app.workforce.models.jasper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Resource implements Serializable {

    /**
     * The date, dateTime and dateTimestamp keys, like their update counterparts, are kept as
     * separate strings. Nothing here derives one from another or checks that they agree.
     */
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("dateTime")
    @Expose
    private String dateTime;

    @SerializedName("updateDate")
    @Expose
    private String updateDate;


    @SerializedName("parentURI")
    @Expose
    private String parentURI;

    /**
     * Null when the key is absent, so unboxing it directly in a condition throws
     * NullPointerException. Comparing against Boolean.TRUE avoids the unboxing.
     */
    @SerializedName("scheduled")
    @Expose
    private Boolean scheduled;

    @SerializedName("hasChildren")
    @Expose
    private Boolean hasChildren;

    /**
     * The upper-case key maps to a field that starts with a lower-case u, which yields the
     * accessor names getURIString and setURIString. The URI field below follows the same pattern.
     */
    @SerializedName("URIString")
    @Expose
    private String uRIString;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Integer rather than int, so a listing without this key yields null, and unboxing that null
     * throws.
     */
    @SerializedName("resourceNumber")
    @Expose
    private Integer resourceNumber;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("URI")
    @Expose
    private String uRI;

    @SerializedName("updateDateTimestamp")
    @Expose
    private String updateDateTimestamp;

    @SerializedName("parentFolder")
    @Expose
    private String parentFolder;

    /**
     * Kept as one raw String; this class does not split it into individual rights.
     */
    @SerializedName("permissions")
    @Expose
    private String permissions;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("dateTimestamp")
    @Expose
    private String dateTimestamp;

    @SerializedName("updateDateTime")
    @Expose
    private String updateDateTime;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getParentURI() {
        return parentURI;
    }

    public void setParentURI(String parentURI) {
        this.parentURI = parentURI;
    }

    public Boolean getScheduled() {
        return scheduled;
    }

    public void setScheduled(Boolean scheduled) {
        this.scheduled = scheduled;
    }

    public Boolean getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(Boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getURIString() {
        return uRIString;
    }

    public void setURIString(String uRIString) {
        this.uRIString = uRIString;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getResourceNumber() {
        return resourceNumber;
    }

    public void setResourceNumber(Integer resourceNumber) {
        this.resourceNumber = resourceNumber;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getURI() {
        return uRI;
    }

    public void setURI(String uRI) {
        this.uRI = uRI;
    }

    public String getUpdateDateTimestamp() {
        return updateDateTimestamp;
    }

    public void setUpdateDateTimestamp(String updateDateTimestamp) {
        this.updateDateTimestamp = updateDateTimestamp;
    }

    public String getParentFolder() {
        return parentFolder;
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateTimestamp() {
        return dateTimestamp;
    }

    public void setDateTimestamp(String dateTimestamp) {
        this.dateTimestamp = dateTimestamp;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    /**
     * Bound to its own key, independent of type above. Neither value is checked against a fixed
     * set of allowed values here.
     */
    @SerializedName("resourceType")
    @Expose
    private String resourceType;

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
