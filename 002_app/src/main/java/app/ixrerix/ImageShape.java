package app.ixrerix;

import java.awt.image.BufferedImage;

import app.view.Bounds;
import app.view.Owner;

/**
 * A wireframe shape that shows an image: the pixels captured from under a smart selection, kept
 * until the shape has been converted into a widget.
 */
class ImageShape extends Bounds {

    private BufferedImage image;

    ImageShape(Owner owner) {
        super(owner);
    }

    BufferedImage getImage() {
        return image;
    }

    void setImage(BufferedImage value) {
        image = value;
        repaint();
    }

    /**
     * Lets the captured pixels go once a conversion has taken them.
     */
    void clearCapture() {
        setImage(null);
    }

}
