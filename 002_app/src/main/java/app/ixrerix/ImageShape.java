package app.ixrerix;

import java.awt.image.BufferedImage;

import app.canvas.DiagramElement;
import app.view.Bounds;
import app.view.Owner;

/**
 * A wireframe shape that shows an image: the region a smart selection marks over a widget, with
 * the pixels captured from under it, kept until the region has been converted into a widget.
 */
public class ImageShape extends Bounds implements DiagramElement {

    private static final long serialVersionUID = 1L;

    private BufferedImage image;

    ImageShape(Owner owner) {
        super(owner);
    }

    /** The widget the region was marked on: the innermost holder under it on its storyboard editor. */
    @Override
    public Bounds getParentShape() {
        return getOwner() instanceof ItemBinder ? ((ItemBinder) getOwner()).findHolder(getBounds(), null) : super.getParentShape();
    }

    public BufferedImage getImage() {
        return image;
    }

    public void setImage(BufferedImage value) {
        image = value;
        repaint();
    }

    /**
     * Lets the captured pixels go once a conversion has taken them.
     */
    public void clearCapture() {
        setImage(null);
    }

}
