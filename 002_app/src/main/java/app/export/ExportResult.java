package app.export;

import java.io.File;

/** The end of an export: its status and, where the server gave its data, the file that data was written to. */
public class ExportResult {

    private final ExportStatus status;
    private final File file;

    public ExportResult(ExportStatus status, File file) {
        this.status = status;
        this.file = file;
    }

    public ExportStatus getStatus() {
        return status;
    }

    public File getFile() {
        return file;
    }
}
