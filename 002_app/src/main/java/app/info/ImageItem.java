package app.info;

import java.io.File;

/** An image file shown in an info group. */
public class ImageItem implements InfoItem {

    public final File file;

    public ImageItem(File file) {
        this.file = file;
    }
}
