/*
 * Holds three path strings, target_path, webroot_path and doc_saved_folder, as Gson maps them from
 * JSON. It implements Serializable and has only String fields, so an instance can also pass
 * through Java serialization whole.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmployeeEducationPath implements Serializable {
    @SerializedName("target_path")
    private String targetPath;
    @SerializedName("webroot_path")
    private String webrootPath;
    @SerializedName("doc_saved_folder")
    private String docSavedFolder;

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getWebrootPath() {
        return webrootPath;
    }

    public void setWebrootPath(String webrootPath) {
        this.webrootPath = webrootPath;
    }

    public String getDocSavedFolder() {
        return docSavedFolder;
    }

    public void setDocSavedFolder(String docSavedFolder) {
        this.docSavedFolder = docSavedFolder;
    }
}
