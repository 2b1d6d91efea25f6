package app.io;

import java.io.File;

import app.config.AppPaths;

/**
 * Finds the program's own files by name: in its settings folder, or in its working folder below it.
 */
public final class FileLocator {

    private FileLocator() {
    }

    /** The file of that name; it need not exist. */
    public static File locate(String name, boolean inWorkingDirectory) {
        File folder = inWorkingDirectory ? AppPaths.getWorkingDirectory() : AppPaths.getSettingsDirectory();
        return new File(folder, name);
    }
}
