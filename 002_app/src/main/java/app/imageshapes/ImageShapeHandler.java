package app.imageshapes;

import app.diagram.ChildElement;
import app.diagram.loader.MxGraphImporter;
import app.diagram.loader.StyleMap;
import app.shape.DefaultShapeHandler;
import app.xml.XmlElement;

/**
 * An image shape of an imported web diagram: besides the fallback's modified flag, it shows the
 * image its cell's style names (mxGraph's "image" key: a path, URL or data URI). A cell naming none
 * leaves the shape's image as it is.
 */
public class ImageShapeHandler extends DefaultShapeHandler<ChildElement> {

    static final String IMAGE = "image";

    @Override
    public void onAdd(ChildElement added, XmlElement element) {
        super.onAdd(added, element);
        applyImage(added, element);
    }

    @Override
    public void onUpdate(ChildElement updated, XmlElement element) {
        super.onUpdate(updated, element);
        applyImage(updated, element);
    }

    private static void applyImage(ChildElement shape, XmlElement element) {
        StyleMap style = MxGraphImporter.getStyle(element);
        String image = style == null || style.isNone(IMAGE) ? null : style.getValue(IMAGE);
        if (image != null && image.length() > 0) {
            shape.setImageFile(image);
        }
    }
}
