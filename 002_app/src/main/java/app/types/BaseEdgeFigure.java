/*
 * Draws a connector with the painter its edge descriptor supplies, or with one set later through
 * setPainter, which repaints at once. When there is no painter, nothing is drawn.
 */
package app.types;

import java.awt.Graphics;
import java.awt.Graphics2D;

import app.graph.EdgePainter;
import app.graph.EdgeFigure;
import app.priromex.EdgeDescriptor;
import app.view.Owner;

/**
 * A connector figure of an edge type, drawn by the type's painter unless it is given its own.
 */
public class BaseEdgeFigure extends EdgeFigure {
    private final EdgeDescriptor descriptor;
    private EdgePainter edgePainter;

    public BaseEdgeFigure(Owner owner, EdgeDescriptor descriptor) {
        super(owner);
        this.descriptor = descriptor;
        this.edgePainter = descriptor.getPainter();
    }

    public EdgeDescriptor getDescriptor() {
        return descriptor;
    }

    public void setPainter(EdgePainter painter) {
        this.edgePainter = painter;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (edgePainter != null) {
            // Painting goes on a copy of the graphics, disposed in finally, so the colour set here
            // does not carry into later painting even if the painter throws.
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                g2.setColor(getLineColor());
                edgePainter.paint(g2, this);
            } finally {
                g2.dispose();
            }
        }
    }
}
