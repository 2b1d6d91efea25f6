package app.fileicons;

import java.awt.Color;

/** The icon of ZIP files. */
public class ArchiveFileIcon extends FileTypeIcon {
    public ArchiveFileIcon() {
        super(new Color(150,110,40), "ZIP");
    }
}
