package app.io;

import java.io.File;

/** Whether a file can be read as a project: it exists, is a file, can be read and is not empty. */
public final class FileChecks {
    private FileChecks() {
    }

    public static boolean check(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
