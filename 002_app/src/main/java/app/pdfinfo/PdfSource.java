package app.pdfinfo;

import java.io.File;

/**
 * A Word document a template or sample is read from: its file, and whether it is kept in the
 * protected form the program ships its own templates in.
 */
public class PdfSource {
    public final File file;
    public final boolean protectedFormat;

    public PdfSource(File file, boolean protectedFormat) {
        this.file = file;
        this.protectedFormat = protectedFormat;
    }
}
