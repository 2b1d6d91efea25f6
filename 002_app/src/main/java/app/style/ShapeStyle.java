package app.style;

import app.diagram.ChildElement;
import app.diagram.LineFormat;
import app.paint.FillStyle;

/** The style of a process diagram's shape, kept in the shape: its fill, outline and font size. */
public class ShapeStyle {

    protected final ChildElement element;

    public ShapeStyle(ChildElement element) {
        this.element = element;
    }

    public FillStyle getFill() {
        return new FillStyle(element);
    }

    /** The outline of the shape. */
    public LineFormat getBorder() {
        return element.getLineStyle();
    }

    public void setFontSize(int size) {
        element.setFontSize(size);
    }
}
