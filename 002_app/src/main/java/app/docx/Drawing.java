package app.docx;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.xml.XmlElement;

/** A run holding VML shapes (w:r, w:pict): shape types and the shapes that use them, in their order. */
public class Drawing {

    private final List<Consumer<XmlElement>> shapes = new ArrayList<Consumer<XmlElement>>();

    public void add(ShapeTypeRef type) {
        shapes.add(type::writeTo);
    }

    public void add(Shape shape) {
        shapes.add(shape::writeTo);
    }

    void writeTo(XmlElement paragraph) {
        XmlElement pict = paragraph.addChild("w:r").addChild("w:pict");
        for (Consumer<XmlElement> shape : shapes) {
            shape.accept(pict);
        }
    }
}
