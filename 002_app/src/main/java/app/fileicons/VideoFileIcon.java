package app.fileicons;

import java.awt.Color;

/** The icon of VID files. */
public class VideoFileIcon extends FileTypeIcon {
    public VideoFileIcon() {
        super(new Color(200,60,60), "VID");
    }
}
