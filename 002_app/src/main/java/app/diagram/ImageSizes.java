package app.diagram;

/** The size a diagram or shape was drawn at for a document, in pixels. */
public class ImageSizes {

    public final int width;

    public final int height;

    public ImageSizes(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
