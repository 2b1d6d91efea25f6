package app.layers;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;

import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;
import app.shapes.LayerFigure;

/**
 * The figure of an interaction shape: the interaction symbol (a circle split into two halves with
 * a gap between them) or a box with the symbol small in its corner, as the shape's own option or
 * else its diagram's option for the type says (see LayerFigure).
 */
public abstract class InteractionPart extends LayerFigure {

    protected InteractionPart(DiagramEditor owner, ShapeDefinition parent) {
        super(owner, parent);
    }

    @Override
    protected Shape outline() {
        float w = getWidth() - 1;
        float h = getHeight() - 1;
        float gap = Math.max(1, w / 10);
        float half = (w - gap) / 2;
        Path2D.Float symbol = new Path2D.Float();
        symbol.append(new Arc2D.Float(0, 0, 2 * half, h, 90, 180, Arc2D.CHORD), false);
        symbol.append(new Arc2D.Float(w - 2 * half, 0, 2 * half, h, -90, 180, Arc2D.CHORD), false);
        return symbol;
    }
}
