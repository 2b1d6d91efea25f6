package app.projects;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Finds a project's thumbnail for the recent section: the one cached beside its file, if any. */
class ModelContext implements ThumbnailWriter {
    final MainWindow host;
    private byte[] thumbnail;

    ModelContext(MainWindow host) {
        this.host = host;
    }

    public void prepareFolder(File folder) {
    }

    /** With no thumbnail given, reads the cached one from the file. */
    public void write(File file, byte[] data) {
        try {
            thumbnail = data != null ? data : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            thumbnail = null;
        }
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }
}
