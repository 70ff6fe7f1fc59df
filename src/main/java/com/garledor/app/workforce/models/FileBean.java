/*
 * Plain holder for one file record; its fields are public and read or written directly, with no
 * accessors.
 */
package com.garledor.app.workforce.models;

public class FileBean {

    public String fileId;
    public String dirId;
    public String name;
    public String originalName;
    public String createdBy;
    public String createdOn;
    /**
     * isOwner starts false and stays false unless a caller sets it.
     */
    public boolean isOwner = false;
    public String path;
    public String size;
    public String extension;

    @Override
    public String toString() {
        // Only the two ids, the two names and the path appear in the text form.
        return "FileBean{" +
                "fileId='" + fileId + '\'' +
                ", dirId='" + dirId + '\'' +
                ", name='" + name + '\'' +
                ", originalName='" + originalName + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
