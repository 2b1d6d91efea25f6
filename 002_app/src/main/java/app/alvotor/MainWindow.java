package app.alvotor;

import java.awt.Shape;

/**
 * The three stacked layers a plateau is drawn as: the top, middle and base outlines.
 */
public class MainWindow {
    public final Shape topShape;
    public final Shape middleShape;
    public final Shape baseShape;

    public MainWindow(Shape topShape, Shape middleShape, Shape baseShape) {
        this.topShape = topShape;
        this.middleShape = middleShape;
        this.baseShape = baseShape;
    }
}
