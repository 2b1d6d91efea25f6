package app.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import app.graph.Element;

/**
 * A figure on a diagram: a component placed by its owner (the editor), drawn at the owner's zoom
 * by its shape painter, filled with its fill paint and outlined in its line colour.
 */
public abstract class Bounds extends JComponent implements Element, ViewItem {
    private Owner owner;
    private ShapePainter painter;
    private Paint fillPaint = Color.WHITE;
    private Color lineColor = Color.BLACK;
    private boolean container;
    private boolean removed;
    private boolean shadowed;
    private String typeName;
    private final Vector<Bounds> connections = new Vector<>();

    protected Bounds() {
    }

    protected Bounds(Owner owner) {
        this.owner = owner;
    }

    public Owner getOwner() {
        return owner;
    }

    private Object handler;

    /** What builds and refreshes the figure's parts (a composite figure's controller); null for none. */
    public Object getHandler() {
        return handler;
    }

    public void setHandler(Object handler) {
        this.handler = handler;
    }

    /** The figure this one is placed inside, or null when it lies on the owner itself. */
    public Bounds getParentShape() {
        return getParent() instanceof Bounds ? (Bounds) getParent() : null;
    }

    /** The same as getParentShape, as the shape handlers name it. */
    public Bounds getOwnerShape() {
        return getParentShape();
    }

    /** Whether the figure lies on the given owner. */
    /** The diagram editor the figure lies on; null on another owner. */
    public app.priromex.DiagramEditor getDiagramEditor() {
        return getOwner() instanceof app.priromex.DiagramEditor ? (app.priromex.DiagramEditor) getOwner() : null;
    }

    public boolean isOwnedBy(Owner owner) {
        return owner != null && owner == this.owner;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public boolean isNode() {
        return true;
    }

    @Override
    public int toViewX(int x) {
        return getParent() == null || owner == null ? x : SwingUtilities.convertPoint(getParent(), x, 0, owner).x;
    }

    @Override
    public int toViewY(int y) {
        return getParent() == null || owner == null ? y : SwingUtilities.convertPoint(getParent(), 0, y, owner).y;
    }

    @Override
    public int getCenterX() {
        return getX() + getWidth() / 2;
    }

    @Override
    public int getCenterY() {
        return getY() + getHeight() / 2;
    }

    public float getLogicalX() {
        return (float) (getX() / getZoom());
    }

    public float getLogicalY() {
        return (float) (getY() / getZoom());
    }

    /** Whether the other figure lies wholly inside this one. */
    public boolean encloses(Bounds other) {
        return other != this && getBounds().contains(other.getBounds());
    }

    /** Whether the figure was taken off its owner. */
    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    /** The figures lying on the same diagram as this one (its owner's), in the order they were placed. */
    public Vector getDiagramItems() {
        return owner == null ? new Vector<>() : new Vector<>(owner.getNodes());
    }

    /** The figures placed inside this one. */
    public Vector getShapeItems() {
        Vector<Bounds> items = new Vector<>();
        for (java.awt.Component c : getComponents()) {
            if (c instanceof Bounds) {
                items.add((Bounds) c);
            }
        }
        return items;
    }

    /** The connectors attached to this figure. */
    public Vector getConnections() {
        return new Vector<>(connections);
    }

    public void attachConnection(Bounds connector) {
        if (!connections.contains(connector)) {
            connections.add(connector);
        }
    }

    public void detachConnection(Bounds connector) {
        connections.remove(connector);
    }

    public double getZoom() {
        return owner != null ? owner.getZoom() : 1.0;
    }

    /** The width at zoom 1. */
    public double getLogicalWidth() {
        return getWidth() / getZoom();
    }

    public double getLogicalHeight() {
        return getHeight() / getZoom();
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setFillPaint(Paint fillPaint) {
        this.fillPaint = fillPaint;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public ShapePainter getPainter() {
        return painter;
    }

    public void setPainter(ShapePainter painter) {
        this.painter = painter;
    }

    /** Whether a drop shadow is drawn under the figure. */
    public boolean isShadowed() {
        return shadowed;
    }

    public void setShadowed(boolean shadowed) {
        this.shadowed = shadowed;
    }

    /** Whether other figures may be placed inside this one. */
    public boolean isContainer() {
        return container;
    }

    public void setContainer(boolean container) {
        this.container = container;
    }

    @Override
    public boolean contains(int x, int y) {
        return painter != null ? painter.hitTest(x, y, this) : super.contains(x, y);
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (painter != null) {
            painter.paint((Graphics2D) g, this);
        }
    }
}
