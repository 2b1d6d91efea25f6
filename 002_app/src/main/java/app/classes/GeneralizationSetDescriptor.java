package app.classes;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.priromex.ShapeDescriptor;
import app.view.Bounds;
import app.view.Owner;
import app.view.ShapePainter;
import app.view.ShapePrototype;

/**
 * The shape type of a generalization set on a class diagram: it makes the set's figure and draws
 * it, the set's name in braces ("{name}") as UML shows a generalization set, sized to fit it.
 */
public class GeneralizationSetDescriptor extends ShapePainter implements ShapeDescriptor, ShapePrototype {

    @Override
    public Bounds create(Owner owner) {
        return new GeneralizationSetShape((DiagramEditor) owner, this);
    }

    static String caption(Bounds figure) {
        String name = ((SelectedShape) figure).getModelElement() == null ? null : ((SelectedShape) figure).getModelElement().getName();
        return "{" + (name == null ? "" : name) + "}";
    }

    @Override
    public Dimension getMinimumSize(Owner owner, SelectedShape shape) {
        FontMetrics metrics = shape.getFontMetrics(shape.getFont() != null ? shape.getFont() : new java.awt.Font(java.awt.Font.DIALOG, 0, 11));
        return new Dimension(metrics.stringWidth(caption(shape)) + 8, metrics.getHeight() + 4);
    }

    @Override
    protected void paint(Graphics2D g, Bounds b) {
        g.setColor(b.getLineColor());
        g.drawString(caption(b), 4, g.getFontMetrics().getAscent() + 2);
    }
}
