package app.viewpoint;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * A legend entry of a viewpoint (an element type or a relation type) with the style its shapes or
 * connectors show in: fill, text and border colours and the border line.
 */
public interface ViewpointItem<T extends ViewpointItem<T>> {
    String getName();

    Color getBackground();

    Color getForeground();

    Color getBorderColor();

    BasicStroke getBorderStroke();
}
