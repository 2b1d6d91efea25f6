package app.io;

import java.io.File;

/** Folders for the program's temporary files, under the system's temporary folder. */
public final class TempFiles {

    private TempFiles() {
    }

    /** The folder of the name, made where it is missing; emptied first with clean. */
    public static File getFolder(String name, boolean clean) {
        File folder = new File(System.getProperty("java.io.tmpdir"), name);
        File[] files = clean ? folder.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        folder.mkdirs();
        return folder;
    }
}
