package app.fileicons;

import java.awt.Color;

/** The icon of IMG files. */
public class ImageFileIcon extends FileTypeIcon {
    public ImageFileIcon() {
        super(new Color(40,150,80), "IMG");
    }
}
