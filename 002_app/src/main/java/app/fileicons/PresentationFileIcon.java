package app.fileicons;

import java.awt.Color;

/** The icon of PPT files. */
public class PresentationFileIcon extends FileTypeIcon {
    public PresentationFileIcon() {
        super(new Color(210,100,30), "PPT");
    }
}
