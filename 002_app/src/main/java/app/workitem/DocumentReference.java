package app.workitem;

import java.io.File;

import app.storage.StorageItem;

/**
 * A document the workspace opens: the file a stored item names (its text value, or its target),
 * under the workspace's folder where the name is relative.
 */
public final class DocumentReference {

    private final String path;

    private DocumentReference(String path) {
        this.path = path;
    }

    public static DocumentReference of(StorageItem item) {
        return new DocumentReference(item.getStringValue() != null ? item.getStringValue() : item.getTarget());
    }

    public File toFile(File workspaceDirectory) {
        File file = new File(path);
        return file.isAbsolute() ? file : new File(workspaceDirectory, path);
    }
}
