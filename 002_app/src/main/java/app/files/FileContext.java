package app.files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A template file the workbench reads and writes as text (UTF-8), known by its absolute path.
 */
public class FileContext {

    private final File file;

    public FileContext(File file) {
        this.file = file.getAbsoluteFile();
    }

    public String getId() {
        return file.getPath();
    }

    public File getFile() {
        return file;
    }

    public boolean exists() {
        return file.isFile();
    }

    /** The file's text; "" for a file not written yet. */
    public String read() throws IOException {
        return exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    /** Writes the text, making the file's folder where it is missing. */
    public void write(String text) throws IOException {
        File folder = file.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
