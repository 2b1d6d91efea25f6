package app.fileicons;

import java.awt.Color;

/** The icon of EXE files. */
public class ApplicationFileIcon extends FileTypeIcon {
    public ApplicationFileIcon() {
        super(new Color(90,90,90), "EXE");
    }
}
