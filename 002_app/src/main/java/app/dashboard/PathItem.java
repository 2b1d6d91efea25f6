package app.dashboard;

import java.awt.Color;
import java.awt.Shape;

/** A drawn outline of a dashboard (an arrow, a connector's route ...): its shape at scale 1 and its colour. */
public class PathItem extends BaseTransformer {
    private final Shape path;
    private final Color color;

    public PathItem(String name, Shape path, Color color) {
        super(name);
        this.path = path;
        this.color = color;
    }

    public Shape getPath() {
        return path;
    }

    public Color getColor() {
        return color;
    }
}
