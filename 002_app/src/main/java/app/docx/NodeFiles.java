package app.docx;

import java.io.File;

/** The header (primary) and footer (secondary) parts written for a section; null where it has none. */
public class NodeFiles {

    public final File primaryFile;
    public final File secondaryFile;

    public NodeFiles(File primaryFile, File secondaryFile) {
        this.primaryFile = primaryFile;
        this.secondaryFile = secondaryFile;
    }
}
