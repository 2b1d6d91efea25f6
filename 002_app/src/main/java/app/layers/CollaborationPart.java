package app.layers;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;

import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;
import app.shapes.LayerFigure;

/**
 * The figure of a collaboration shape: the collaboration symbol (two overlapping rings) or a box
 * with the symbol small in its corner, as the shape's own option or else its diagram's option for
 * the type says (see LayerFigure).
 */
public abstract class CollaborationPart extends LayerFigure {

    protected CollaborationPart(DiagramEditor owner, ShapeDefinition parent) {
        super(owner, parent);
    }

    @Override
    protected Shape outline() {
        float w = getWidth() - 1;
        float h = getHeight() - 1;
        float ring = w * 3 / 5;
        Path2D.Float symbol = new Path2D.Float();
        symbol.append(new Ellipse2D.Float(0, 0, ring, h), false);
        symbol.append(new Ellipse2D.Float(w - ring, 0, ring, h), false);
        return symbol;
    }
}
