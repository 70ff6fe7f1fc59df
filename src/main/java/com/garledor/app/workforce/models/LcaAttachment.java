package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * The single "attachment" object of an LCA detail: the folder path and the stored file name.
 */
public class LcaAttachment {

    private String path;

    @SerializedName("attachment_name")
    private String attachmentName;

    public String getPath() {
        return path;
    }

    public String getAttachmentName() {
        return attachmentName;
    }
}
