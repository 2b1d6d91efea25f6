package app.repository;

import java.io.File;

import app.projectfiles.ProjectItem;

/** Sends files to the team-work repository: each upload of a file is a new revision of it. */
public class FileTransfer {

    private final ProjectService client;

    FileTransfer(ProjectService client) {
        this.client = client;
    }

    /**
     * Stores the file as the item's next revision (the file's extension, the branch id; -1 for the
     * trunk); false where it cannot be read or stored.
     */
    public boolean upload(ProjectItem item, File file, String extension, int branchId) {
        return client.commit(item, file, extension, branchId < 0 ? null : String.valueOf(branchId), "") > 0;
    }
}
