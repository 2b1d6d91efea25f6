package app.priromex;

import java.awt.Dimension;

import app.view.ShapePainter;

/**
 * What all figures of one node type share: the type's name, its painter, its default and minimum
 * size and whether its figures resize and size themselves to their caption.
 */
public abstract class NodePrototype {
    private final String name;
    private ShapePainter painter;
    private Dimension defaultSize = new Dimension(80, 40);
    private Dimension minSize = new Dimension(20, 20);
    private boolean resizable = true;
    private boolean autoSize;
    private int shapeStyle;

    protected NodePrototype(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ShapePainter getPainter() {
        return painter;
    }

    public void setPainter(ShapePainter painter) {
        this.painter = painter;
    }

    public Dimension getDefaultSize() {
        return new Dimension(defaultSize);
    }

    public void setDefaultSize(Dimension defaultSize) {
        this.defaultSize = new Dimension(defaultSize);
    }

    public Dimension getMinSize() {
        return new Dimension(minSize);
    }

    public void setMinSize(Dimension minSize) {
        this.minSize = new Dimension(minSize);
    }

    public boolean isResizable() {
        return resizable;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public boolean isAutoSize() {
        return autoSize;
    }

    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
    }

    public int getShapeStyle() {
        return shapeStyle;
    }

    public void setShapeStyle(int shapeStyle) {
        this.shapeStyle = shapeStyle;
    }
}
