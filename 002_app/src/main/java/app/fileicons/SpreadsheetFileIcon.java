package app.fileicons;

import java.awt.Color;

/** The icon of XLS files. */
public class SpreadsheetFileIcon extends FileTypeIcon {
    public SpreadsheetFileIcon() {
        super(new Color(30,120,60), "XLS");
    }
}
