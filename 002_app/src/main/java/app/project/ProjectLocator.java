package app.project;

import java.io.File;

/** Where a project lives: its file, and the folder its named contents are resolved against. */
public class ProjectLocator {
    private final File file;

    public ProjectLocator(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String resolvePath(String name) {
        File dir = file.getParentFile();
        return new File(dir, name).getPath();
    }

    /** The text of a file beside the project, or null when there is none. */
    public String getContent(String name) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new File(resolvePath(name)).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
