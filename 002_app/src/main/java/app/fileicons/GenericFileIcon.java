package app.fileicons;

import java.awt.Color;

/** The icon of FILE files. */
public class GenericFileIcon extends FileTypeIcon {
    public GenericFileIcon() {
        super(new Color(130,130,130), "FILE");
    }
}
