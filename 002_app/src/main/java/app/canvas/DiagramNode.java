package app.canvas;

import java.awt.Dimension;
import java.awt.FontMetrics;

import app.diagram.ChildElement;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.shape.ShapeView;
import app.shapes.ShapeCallback;
import app.workitem.transit.ModelElement2;

/**
 * A node of a process diagram's surface: the figure of a shape (its ChildElement), whose place and
 * size the layouts change on the surface. refresh writes the figure's bounds back into the shape,
 * at the surface's zoom, so the diagram keeps them.
 */
public class DiagramNode extends SelectedShape implements ShapeView {

    private static final int PADDING = 20;

    private ShapeCallback callback;

    public DiagramNode(DiagramEditor editor, ModelElement2 modelElement, ChildElement element, String key) {
        super(editor, modelElement, element, key);
    }

    /**
     * The shape's callback; setting none takes the shape off its diagram (with the shapes placed in
     * it).
     */
    public void setCallback(ShapeCallback callback) {
        this.callback = callback;
        if (callback == null && getChildElement() != null) {
            getChildElement().remove(null);
            if (getDiagramEditor() != null) {
                getDiagramEditor().loadDiagram();
            }
        }
    }

    /** Makes a new node ready to be placed: it takes the size that fits its caption. */
    public void prepare() {
        Dimension size = captionSize();
        setSize(size.width, size.height);
    }

    @Override
    public void refresh() {
        ChildElement element = getChildElement();
        double zoom = getScale() <= 0 ? 1.0 : getScale();
        // Only a figure moved or sized on the surface changes its shape: one still where its shape
        // puts it (the surface places x at (int) (x * zoom)) keeps the shape's own bounds.
        if (element != null && (getX() != (int) (element.getX() * zoom) || getY() != (int) (element.getY() * zoom)
                || getWidth() != (int) (element.getWidth() * zoom) || getHeight() != (int) (element.getHeight() * zoom))) {
            element.setBounds((int) Math.round(getX() / zoom), (int) Math.round(getY() / zoom),
                    (int) Math.round(getWidth() / zoom), (int) Math.round(getHeight() / zoom));
        }
        super.refresh();
    }

    /** The right edge of the node on the surface. */
    public int getRight() {
        return getX() + getWidth();
    }

    public boolean isAutoSize() {
        return getChildElement() != null && getChildElement().isAutoSize();
    }

    public void setAutoSize(boolean autoSize) {
        if (getChildElement() != null) {
            getChildElement().setAutoSize(autoSize);
        }
    }

    /** While the node sizes itself, the size that fits its caption; else its size. */
    @Override
    public Dimension getPreferredSize() {
        return isAutoSize() ? captionSize() : getSize();
    }

    public void setWidthValue(int width) {
        setSize(width, getHeight());
    }

    public void setHeightValue(int height) {
        setSize(getWidth(), height);
    }

    public void revalidateShape() {
        refresh();
    }

    /** The size that fits the caption (each of its lines) with a margin round it, at the surface's zoom. */
    private Dimension captionSize() {
        ModelElement2 element = getModelElement();
        String text = element == null || element.getName() == null ? "" : element.getName();
        FontMetrics metrics = getFontMetrics(getChildElement() != null && getChildElement().getFont() != null
                ? getChildElement().getFont() : getFont());
        int width = 0;
        String[] lines = text.split("\n", -1);
        for (String line : lines) {
            width = Math.max(width, metrics.stringWidth(line));
        }
        double zoom = getScale() <= 0 ? 1.0 : getScale();
        return new Dimension((int) Math.round((width + 2 * PADDING) * zoom),
                (int) Math.round((lines.length * metrics.getHeight() + 2 * PADDING) * zoom));
    }
}
