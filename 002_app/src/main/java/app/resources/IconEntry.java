package app.resources;

import javax.swing.ImageIcon;

/** An icon a document shows by its resource name, with the width it takes there (its image's width). */
public class IconEntry {

    public final ImageIcon icon;

    public final int width;

    public IconEntry(ImageIcon icon) {
        this.icon = icon;
        this.width = icon.getIconWidth();
    }
}
