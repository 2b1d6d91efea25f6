package app.template;

import java.io.File;

/** An image of a template, from a file, at its width and height (-1: the image's own). */
public class ImageItem extends TemplateItem {

    public final File file;
    public final int width;
    public final int height;

    public ImageItem(File file, int width, int height) {
        this.file = file;
        this.width = width;
        this.height = height;
    }
}
