package app.canvas;

import java.util.List;

/** A shape holding a row or column of canvas shapes, such as a pool holding its lanes. */
public interface ShapeContainer {

    int getX();

    int getWidth();

    int getHeight();

    void setSize(int width, int height);

    /** Lays the shape out again on its surface after its bounds changed. */
    void refresh();

    /** x plus width. */
    int getRightEdge();

    /** y plus height. */
    int getBottomEdge();

    /** The shapes it holds, in order. */
    List<CanvasShape> getChildren();
}
