package app.fileicons;

import java.awt.Color;

/** The icon of WEB files. */
public class WebPageFileIcon extends FileTypeIcon {
    public WebPageFileIcon() {
        super(new Color(30,130,170), "WEB");
    }
}
