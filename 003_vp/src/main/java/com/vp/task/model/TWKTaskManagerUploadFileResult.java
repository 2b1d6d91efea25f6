package com.vp.task.model;

/**
 * The result of uploading a file to a task: the upload id, null when the upload failed, and the file's name, MIME type and length.
 */
public class TWKTaskManagerUploadFileResult {

    private String uploadId;

    private String name;

    private String mimeType;

    private long length;

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

}
