package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ModelElement2;

/** A diagram over an image: the image element ("imageId") holds the picture the shapes are laid on. */
public class ImageDiagram extends ElementLinkedDiagram {

    public static final String DIAGRAM_TYPE_NAME = "ImageDiagram";

    public ImageDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME, "imageId");
    }

    /**
     * The image element; with mirrored, the element of a linked project it mirrors, where it
     * mirrors one.
     */
    public ModelElement2 getElement(boolean mirrored) {
        ModelElement2 image = linkedElement();
        if (mirrored && image != null && image.getMirrorSource() != null) {
            return image.getMirrorSource();
        }
        return image;
    }
}
