package app.layout;

import java.util.ArrayList;
import java.util.Collection;

import app.canvas.RootLayout;
import app.render.RenderOptions;

/** Part of the page layout stand-in: lays out the document's new groups of template shapes in the section. */
public final class ShapeFactory {
    private ShapeFactory() {
    }

    public static Collection<LayoutShape> createShapes(DocumentModel document, RootLayout layout, Section section, RenderOptions options) {
        Collection<LayoutShape> shapes = new ArrayList<LayoutShape>();
        for (ShapeGroup group : document.takeGroups()) {
            for (DiagramShape shape : group.getShapes()) {
                shapes.add(new LayoutShape(shape.render(options), section));
            }
        }
        return shapes;
    }
}
