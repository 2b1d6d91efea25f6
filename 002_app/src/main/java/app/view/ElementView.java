package app.view;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The view file of a project written out from a merge: which project it views (its base name) and
 * the project files it shares with it, saved as a properties file.
 */
public class ElementView {
    private final File file;
    private final String projectName;
    private String[] sharedFiles = new String[0];

    public ElementView(File file, String projectName) {
        this.file = file;
        this.projectName = projectName;
    }

    public void setSharedFiles(String[] sharedFiles) {
        this.sharedFiles = sharedFiles == null ? new String[0] : sharedFiles.clone();
    }

    /** Writes the view file; a file that cannot be written is reported as an UncheckedIOException. */
    public void save() {
        Properties properties = new Properties();
        properties.setProperty("project", projectName == null ? "" : projectName);
        properties.setProperty("sharedFiles", String.join("\n", sharedFiles));
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
