package app.lookup;

/** A file a search found, by its name. */
public class FileHit {
    private final String fileName;

    public FileHit(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
