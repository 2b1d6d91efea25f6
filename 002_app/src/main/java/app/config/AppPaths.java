package app.config;

import java.io.File;

/** The folders the program keeps its working files and settings in, under the user's home. */
public final class AppPaths {
    private AppPaths() {
    }

    public static File getSettingsDirectory() {
        File dir = new File(System.getProperty("user.home"), ".workbench");
        dir.mkdirs();
        return dir;
    }

    public static File getWorkingDirectory() {
        File dir = new File(getSettingsDirectory(), "work");
        dir.mkdirs();
        return dir;
    }

    /** A file of the given name in the settings folder. */
    public static File getFile(String name) {
        return new File(getSettingsDirectory(), name);
    }

    /** The path of a file or folder of the given name in the settings folder. */
    public static String getPath(String name) {
        return getFile(name).getAbsolutePath();
    }
}
