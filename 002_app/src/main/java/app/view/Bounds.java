package app.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JComponent;

/**
 * A figure on a diagram: a component placed by its owner (the editor), drawn at the owner's zoom
 * by its shape painter, filled with its fill paint and outlined in its line colour.
 */
public abstract class Bounds extends JComponent {
    private Owner owner;
    private ShapePainter painter;
    private Paint fillPaint = Color.WHITE;
    private Color lineColor = Color.BLACK;
    private boolean container;

    protected Bounds() {
    }

    protected Bounds(Owner owner) {
        this.owner = owner;
    }

    public Owner getFigureOwner() {
        return owner;
    }

    protected void setFigureOwner(Owner owner) {
        this.owner = owner;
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
