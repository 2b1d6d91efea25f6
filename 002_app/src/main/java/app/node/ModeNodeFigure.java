package app.node;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.priromex.NodePrototype;
import app.view.Bounds;
import app.view.Owner;
import app.view.PaintContext;
import app.view.ShapePainter;

/**
 * A node figure with modes (as a box, as a symbol ...): the mode is the shape's own option where
 * it has one, else its diagram's display option for the type, else the type's default. The
 * subclass turns a mode into an appearance (applyMode, setAppearance), which draws the figure,
 * gives its least size and places its caption. The figure follows its shape's option (under
 * getOptionKey) and its diagram's options.
 */
public abstract class ModeNodeFigure extends BaseNodeFigure {
    private NodeAppearance appearance;
    private ChildElement shape;
    private final PropertyChangeListener optionListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            // the shape's own option (kept under getOptionKey), or any of its diagram's options
            if (e.getSource() != shape || getOptionKey().equals(e.getPropertyName())) {
                updateMode();
            }
        }
    };

    protected ModeNodeFigure(Owner owner, NodePrototype prototype) {
        super(owner, prototype);
        setPainter(new AppearancePainter());
        updateMode();
    }

    /** Whether the caption shows the option (the mode is the symbol). */
    protected abstract boolean isOptionShown(PaintContext context);

    /** The name under which the shape keeps its own option. */
    protected abstract String getOptionKey();

    protected abstract int getDefaultOption();

    /** The diagram's option for the type. */
    protected abstract int getElementOption(DiagramElement diagram);

    /** The shape's own option; 0 when it follows the diagram. */
    protected abstract int getChildOption(ChildElement shape);

    /** The mode other than the default (the symbol). */
    protected abstract int getAlternateOption();

    /** The default mode (the box). */
    protected abstract int getExtendedOption();

    /** Takes the appearance of the mode. */
    protected abstract void applyMode(boolean inverted, int mode, boolean optionShown);

    /** The shape the figure draws; null before it has one. */
    public ChildElement getShape() {
        return shape;
    }

    /** The shape the figure draws; its option and its diagram's are followed from now on. */
    public void setShape(ChildElement shape) {
        if (this.shape != null) {
            this.shape.removePropertyChangeListener(optionListener);
            if (this.shape.getDiagram() != null) {
                this.shape.getDiagram().removePropertyChangeListener(optionListener);
            }
        }
        this.shape = shape;
        if (shape != null) {
            shape.addPropertyChangeListener(optionListener);
            if (shape.getDiagram() != null) {
                shape.getDiagram().addPropertyChangeListener(optionListener);
            }
        }
        updateMode();
    }

    /** The mode: the shape's own option, else its diagram's, else the default. */
    public int getOptionValue() {
        int option = shape != null ? getChildOption(shape) : 0;
        if (option == 0 && shape != null) {
            Diagram diagram = shape.getDiagram();
            if (diagram instanceof DiagramElement) {
                option = getElementOption((DiagramElement) diagram);
            }
        }
        return option != 0 ? option : getDefaultOption();
    }

    /** Takes the appearance of the current mode. */
    public void updateMode() {
        int mode = getOptionValue();
        applyMode(mode == getAlternateOption(), mode, isOptionShown(new PaintContext(getZoom())));
    }

    protected void setAppearance(NodeAppearance appearance) {
        this.appearance = appearance;
        appearance.layoutLabel(true);
        applyBounds(computeBounds(false));
        repaint();
    }

    /** The width rounded up to the owner's grid, at the zoom. */
    public int snapWidth(int width) {
        return snap(width);
    }

    public int snapHeight(int height) {
        return snap(height);
    }

    private int snap(int value) {
        int grid = getOwner() instanceof app.priromex.DiagramEditor ? ((app.priromex.DiagramEditor) getOwner()).getGridSize() : 1;
        int step = Math.max(1, (int) Math.round(grid * getZoom()));
        return (value + step - 1) / step * step;
    }

    @Override
    protected Rectangle computeBounds(boolean adjust) {
        Rectangle bounds = super.computeBounds(adjust);
        if (appearance != null) {
            appearance.adjustBounds(bounds);
        }
        return bounds;
    }

    /** Draws the figure as its appearance does. */
    private final class AppearancePainter extends ShapePainter {
        @Override
        protected void fillShape(Object shape, Graphics2D g, Bounds b) {
            if (appearance != null) {
                appearance.fill(g);
            }
        }

        @Override
        protected void drawShape(Object shape, Graphics2D g, Bounds b) {
            if (appearance != null) {
                appearance.draw(g);
            }
        }

        @Override
        protected boolean contains(double x, double y, Bounds b, boolean full) {
            return appearance != null ? appearance.contains(x, y) : super.contains(x, y, b, full);
        }
    }
}
