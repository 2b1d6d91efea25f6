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
    private boolean container;
    private boolean filled = true;
    private boolean shadowed;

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

    /** The same as setDefaultSize, under the name some node types use. */
    public void setPreferredSize(Dimension size) {
        setDefaultSize(size);
    }

    public Dimension getMinSize() {
        return new Dimension(minSize);
    }

    public void setMinSize(Dimension minSize) {
        this.minSize = new Dimension(minSize);
    }

    /** The same as setMinSize, under the name some node types use. */
    public void setMinimumSize(Dimension size) {
        setMinSize(size);
    }

    /** Whether the figures may hold other figures. */
    public boolean isContainer() {
        return container;
    }

    public void setContainer(boolean container) {
        this.container = container;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public boolean isShadowed() {
        return shadowed;
    }

    public void setShadowed(boolean shadowed) {
        this.shadowed = shadowed;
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
