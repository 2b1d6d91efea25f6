package app.fileicons;

import java.awt.Color;

/** The icon of AUD files. */
public class AudioFileIcon extends FileTypeIcon {
    public AudioFileIcon() {
        super(new Color(140,60,170), "AUD");
    }
}
