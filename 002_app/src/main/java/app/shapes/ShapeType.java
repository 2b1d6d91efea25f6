package app.shapes;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Shape;

import app.node.NodeFigure;
import app.types.NodeType;
import app.view.Bounds;
import app.view.Owner;
import app.view.ShapePainter;

/**
 * A node type drawn as a shape: an 80x40 rectangle unless a subclass builds another outline,
 * with paintShape as the hook where subclasses add their marks.
 */
public class ShapeType extends NodeType {
    public ShapeType(String name) {
        super(name);
        setAutoSize(false);
        setDefaultSize(new Dimension(80, 40));
        setMinimumSize(new Dimension(20, 20));
        setPainter(new TypePainter(this));
    }

    /** The outline of a figure of this type, in the figure's coordinates. */
    protected Shape createShape(Bounds b) {
        return new java.awt.geom.Rectangle2D.Float(0, 0, b.getWidth(), b.getHeight());
    }

    /** Draws the outline; subclasses draw their marks after calling this. */
    protected void paintShape(Graphics2D g, Shape s, Bounds b) {
        g.draw(s);
    }

    @Override
    public Bounds createFigure(Owner owner) {
        return new NodeFigure(owner, this) {
            private static final long serialVersionUID = 1L;
        };
    }

    private static final class TypePainter extends ShapePainter {
        private final ShapeType type;

        TypePainter(ShapeType type) {
            this.type = type;
        }

        @Override
        protected Object createShape(Bounds b) {
            return type.createShape(b);
        }

        @Override
        protected void drawShape(Object shape, Graphics2D g, Bounds b) {
            type.paintShape(g, (Shape) shape, b);
        }
    }
}
