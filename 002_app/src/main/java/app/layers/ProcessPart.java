package app.layers;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;
import app.shapes.LayerFigure;

/**
 * The figure of a process shape: the process symbol (a broad arrow pointing right) or a box with
 * the symbol small in its corner, as the shape's own option (getElementCode, kept under
 * getOptionProperty) or else its diagram's option for the type (getElementForIndex) says; the
 * default is getSubModelCode. getPrimaryIndex is the box mode, getSecondaryIndex the symbol mode.
 */
public abstract class ProcessPart extends LayerFigure {

    protected ProcessPart(DiagramEditor owner, ShapeDefinition parent) {
        super(owner, parent);
    }

    @Override
    protected Shape outline() {
        float w = getWidth();
        float h = getHeight();
        float head = Math.min(w / 3, h / 2);
        GeneralPath arrow = new GeneralPath();
        arrow.moveTo(0, h / 4);
        arrow.lineTo(w - head, h / 4);
        arrow.lineTo(w - head, 0);
        arrow.lineTo(w, h / 2);
        arrow.lineTo(w - head, h);
        arrow.lineTo(w - head, h * 3 / 4);
        arrow.lineTo(0, h * 3 / 4);
        arrow.closePath();
        return arrow;
    }
}
