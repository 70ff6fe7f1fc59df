/*
 * Carries the details of a file chosen for upload: an upload key, a path, a type and a URI string.
 * The fields are public and also have accessors, and both reach the same storage. Serializable
 * lets an instance pass through Java serialization.
 */
package com.garledor.app.workforce.models;

import java.io.Serializable;

public class FileDetailsBean implements Serializable {

    public String uploadKey;
    public String filepath;
    public String filetype;
    public String fileUri;

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getFiletype() {
        return filetype;
    }

    @Override
    public String toString() {
        // Each value is wrapped in quotes in the text form, so a null prints as 'null'.
        return "FileDetailsBean{" +
                "uploadKey='" + uploadKey + '\'' +
                ", filepath='" + filepath + '\'' +
                ", filetype='" + filetype + '\'' +
                ", fileUri='" + fileUri + '\'' +
                '}';
    }
}
