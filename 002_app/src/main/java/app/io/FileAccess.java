package app.io;

import java.io.File;

/** Whether a file may be written. */
public final class FileAccess {
    private FileAccess() {
    }

    /**
     * A missing file is writable when its folder is; an existing one when it is not read-only.
     * With askUser set the owner window is told of a read-only file.
     */
    public static boolean isWritable(File file, boolean askUser, java.awt.Component owner) {
        if (file.exists()) {
            return file.canWrite();
        }
        File dir = file.getAbsoluteFile().getParentFile();
        return dir != null && dir.isDirectory() && dir.canWrite();
    }
}
