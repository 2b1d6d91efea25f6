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
    /**
     * Fetches a revision of the project into the file: its project file ("vpp"), or its diff against
     * the revision before ("dif", complete by itself: app.io.DiffFiles); false where the repository
     * has no such revision or kind of file.
     */
    public boolean download(app.remote.ModelLocator model, File target, String extension, int version) {
        String object = model.getEntry().getObjectId();
        if ("vpp".equals(extension)) {
            return client.downloadRevision(object, version, target);
        }
        if (!"dif".equals(extension)) {
            return false;
        }
        try {
            File after = File.createTempFile("revision", ".vpp");
            File before = File.createTempFile("revision", ".vpp");
            try {
                if (!client.downloadRevision(object, version, after)) {
                    return false;
                }
                app.storage.ModelContext earlier = version > 1 && client.downloadRevision(object, version - 1, before)
                        ? app.storage.ModelContext.open(before, true, true) : null;
                app.io.DiffFiles.write(target, earlier, app.storage.ModelContext.open(after, true, true));
                return true;
            } finally {
                after.delete();
                before.delete();
            }
        } catch (java.io.IOException | java.io.UncheckedIOException e) {
            app.util.Logger2.warn(e);
            return false;
        }
    }

    public boolean upload(ProjectItem item, File file, String extension, int branchId) {
        return client.commit(item, file, extension, branchId < 0 ? null : String.valueOf(branchId), "") > 0;
    }
}
