package app.repository;

import java.io.File;

/**
 * A file of the team-work repository as the client keeps it: its file id, the object id and
 * content id the repository gave it, the document it holds, the branch and revision of its local
 * copy, and where that copy lies.
 */
public abstract class ProjectEntry {

    private final String fileId;

    private final String documentName;

    private String objectId;

    private String contentId;

    private String branchName;

    private int revisionNumber = -1;

    protected ProjectEntry(String fileId, String documentName) {
        this.fileId = fileId;
        this.documentName = documentName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getDocumentName() {
        return documentName;
    }

    /** The repository's id of the file; the file id until it has one. */
    public String getObjectId() {
        return objectId != null ? objectId : fileId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /** The id of the file's content in the repository; null before it was uploaded. */
    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /** The branch the local copy is on; null for the trunk. */
    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    /** The revision the local copy is at; -1 before any was fetched. */
    public int getRevisionNumber() {
        return revisionNumber;
    }

    public void setRevisionNumber(int revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    public abstract String getLocalPath();

    /** Whether the local copy is on this machine already. */
    public boolean isLocal() {
        return new File(getLocalPath()).isFile();
    }
}
