package app.io;

import java.io.File;

/** Folders for the program's temporary files, under a folder of the running program in the system's temporary folder. */
public final class TempFiles {

    private TempFiles() {
    }

    /** The folder of the name, made where it is missing; emptied first with clean. */
    public static File getFolder(String name, boolean clean) {
        File folder = new File(new File(System.getProperty("java.io.tmpdir"), "workbench-" + ProcessHandle.current().pid()), name);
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
