package app.fileicons;

import java.awt.Color;

/** The icon of W files. */
public class WordFileIcon extends FileTypeIcon {
    public WordFileIcon() {
        super(new Color(40,80,160), "W");
    }
}
