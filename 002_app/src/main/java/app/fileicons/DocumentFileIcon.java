package app.fileicons;

import java.awt.Color;

/** The icon of DOC files. */
public class DocumentFileIcon extends FileTypeIcon {
    public DocumentFileIcon() {
        super(new Color(70,110,170), "DOC");
    }
}
