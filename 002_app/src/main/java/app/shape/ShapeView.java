package app.shape;

import java.awt.Dimension;
import java.awt.Rectangle;

/** The view of a shape on its surface: its bounds, and the size it takes when it sizes itself. */
public interface ShapeView {

    Rectangle getBounds();

    void setBounds(int x, int y, int width, int height);

    boolean isAutoSize();

    void setAutoSize(boolean autoSize);

    Dimension getPreferredSize();

    void setWidthValue(int width);

    void setHeightValue(int height);

    /** Keeps the view's bounds in its shape and shows them. */
    void revalidateShape();
}
