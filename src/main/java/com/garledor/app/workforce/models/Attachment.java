package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One uploaded E-Verify document (EVerify "attachment" array), with the same keys as a
 * CIncorporation document.
 */
public class Attachment {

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
