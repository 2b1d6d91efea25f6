package app.dashboard;

import java.awt.Image;

/** A picture of a dashboard (such as a diagram drawn into an image), shown at its size times the scale. */
public class ImageItem extends BaseTransformer {
    private final Image image;

    public ImageItem(String name, Image image) {
        super(name);
        this.image = image;
    }

    public Image getImage() {
        return image;
    }
}
