package app.fileicons;

import java.awt.Color;

/** The icon of PDF files. */
public class PdfFileIcon extends FileTypeIcon {
    public PdfFileIcon() {
        super(new Color(190,30,30), "PDF");
    }
}
