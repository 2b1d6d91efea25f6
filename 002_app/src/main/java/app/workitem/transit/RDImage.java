package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** An image of a requirement diagram: its picture is a project file named by its id and extension. */
public class RDImage extends DescribedElement {

    public RDImage(ModelContext context) {
        super(context);
    }

    /** The extension of the image's file ("png"); null where it has no picture. */
    public String getExtension() {
        return getModelPropertyAsString("extension");
    }

    /** The project file holding the picture of the image of the id. */
    public static String getImageFileName(String id, String extension) {
        return "images/" + id + "." + extension;
    }
}
