package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One uploaded document: its title, the path of the stored file, the name it was uploaded with and
 * a comment. Used by the attachment lists of clients, vendors, H1Bs and the employee record.
 */
public class CIncorporation {

    private String title;

    @SerializedName("attachment_name")
    private String attachmentName;

    @SerializedName("original_name")
    private String originalName;

    private String comment;

    public String getTitle() {
        return title;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getComment() {
        return comment;
    }
}
