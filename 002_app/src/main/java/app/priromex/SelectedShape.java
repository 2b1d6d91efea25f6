package app.priromex;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.util.Vector;

import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.view.Bounds;
import app.undo.UndoTransaction;
import app.view.Owner;
import app.workitem.transit.ModelElement2;

/**
 * A shape placed on a diagram editor: a figure standing for a model element (and the diagram's
 * child element that places it), kept on the editor's grid.
 */
public class SelectedShape extends app.diagram.DiagramElementView implements app.diagram.DiagramItem, app.diagram.Node, app.graph.Handle,
        app.tree.LineStyle, app.shape.SelectableItem, app.canvas.CanvasItem, app.model.ShapeView,
        ElementHost, app.element.FocusableElement {
    private final DiagramEditor editor;
    private final ModelElement2 modelElement;
    private final ChildElement element;
    private final String key;
    /** Set while a text edit's transaction waits for the shape to lose the focus. */
    public FocusListener transactionFocusListener;
    private UndoTransaction pendingTransaction;
    private boolean locked;
    private boolean dirty;
    private int updateDepth;
    private Rectangle updateStart;
    private boolean checked;

    public SelectedShape(DiagramEditor editor, ModelElement2 modelElement, ChildElement element, String key) {
        super(editor);
        this.editor = editor;
        this.modelElement = modelElement;
        this.element = element;
        this.key = key;
    }

    public DiagramEditor getEditor() {
        return editor;
    }

    /** The editor pane the shape lies on. */
    public DiagramEditor getDiagramPane() {
        return editor;
    }

    public DiagramEditor getDiagramEditor() {
        return editor;
    }

    @Override
    public Owner getOwner() {
        return editor;
    }

    public Diagram getDiagram() {
        return editor != null ? editor.getDiagram() : null;
    }

    public ModelElement2 getModelElement() {
        return modelElement;
    }

    /** The model element, as the connector types name it. */
    public ModelElement2 getElement() {
        return modelElement;
    }

    /** The diagram's child element that places the shape. */
    public ChildElement getChildElement() {
        return element;
    }

    public String getKey() {
        return key;
    }

    public double getScale() {
        return editor != null ? editor.getScale() : 1.0;
    }

    public int getTop() {
        return getY();
    }

    public int getBottom() {
        return getY() + getHeight();
    }

    /** The line the shape stands on: its bottom edge. */
    public int getBaseY() {
        return getBottom();
    }

    public int getMaxX() {
        return getX() + getWidth();
    }

    public int getMaxY() {
        return getY() + getHeight();
    }

    public int getCenterX() {
        return getX() + getWidth() / 2;
    }

    public int centerX() {
        return getCenterX();
    }

    private int gridSize() {
        return editor != null ? editor.getGridSize() : 1;
    }

    /** A coordinate moved onto the editor's grid: up to the next line, or to the nearest. */
    private int snap(int value, boolean up) {
        int grid = gridSize();
        if (grid <= 1) {
            return value;
        }
        if (up) {
            return Math.floorDiv(value + grid - 1, grid) * grid;
        }
        return (int) Math.round(value / (double) grid) * grid;
    }

    public int snapX(int x, boolean up) {
        return snap(x, up);
    }

    public int snapY(int y, boolean up) {
        return snap(y, up);
    }

    public int alignWidth(int width, boolean up) {
        return Math.max(gridSize(), snap(width, up));
    }

    public int alignHeight(int height, boolean up) {
        return Math.max(gridSize(), snap(height, up));
    }

    /** The transaction of an edit in progress on the shape, ended when the shape loses the focus. */
    public UndoTransaction getPendingTransaction() {
        return pendingTransaction;
    }

    public void setPendingTransaction(UndoTransaction pendingTransaction) {
        this.pendingTransaction = pendingTransaction;
    }

    /** The shape's place in its parent's drawing order, 0 on top; -1 when it has no parent. */
    public int getZOrder() {
        return getParent() != null ? getParent().getComponentZOrder(this) : -1;
    }

    /** The shapes placed inside this one. */
    public Vector getChildShapes() {
        Vector<SelectedShape> children = new Vector<>();
        for (Component c : getComponents()) {
            if (c instanceof SelectedShape) {
                children.add((SelectedShape) c);
            }
        }
        return children;
    }

    /** The shape's outline where it lies on its parent: the box the editor placed it in. */
    public java.awt.Shape getOutline() {
        return getBounds();
    }

    public boolean isLocked() {
        return locked;
    }

    /** Whether the shape lies on a diagram shown inside another diagram's shape. */
    public boolean isEmbedded() {
        return editor != null && editor.isSubLevelDiagram();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Holds back layout and repaint until the matching endUpdate, which tells a change of the
     * bounds made in between once, as applyBounds does (so the diagram's shape takes them).
     */
    public void beginUpdate() {
        if (updateDepth++ == 0) {
            updateStart = getBounds();
        }
    }

    // ---- its border (app.undo.BorderStyleAction): the fill and the outline of its diagram shape

    public java.awt.Color getFillColor() {
        return element != null ? element.getFillColor()
                : getFillPaint() instanceof java.awt.Color ? (java.awt.Color) getFillPaint() : null;
    }

    public int getLineWidth() {
        return element != null ? element.getLineStyle().getWidth() : 1;
    }

    public int getDashOffset() {
        return element != null ? Math.round(element.getLineStyle().getStroke().getDashPhase()) : 0;
    }

    /** The outline's dash style (0 solid). */
    public int getLineStyle() {
        return element != null ? element.getLineStyle().getDashStyle() : 0;
    }

    /** Fills and outlines the figure so; with save, its diagram shape keeps them (saved with it). */
    public void apply(int lineStyle, java.awt.Color fillColor, java.awt.Color lineColor, int dashOffset, int lineWidth,
            boolean save) {
        setFillPaint(fillColor);
        setLineColor(lineColor);
        if (save && element != null) {
            element.setFillColor(fillColor);
            element.setLineColor(lineColor);
            element.setLineWidth(lineWidth);
            element.setLineStyle(lineStyle);
            if (dashOffset != 0) {
                java.awt.BasicStroke s = element.getLineStyle().getStroke();
                element.getLineStyle().setStroke(new java.awt.BasicStroke(s.getLineWidth(), s.getEndCap(), s.getLineJoin(),
                        s.getMiterLimit(), s.getDashArray(), dashOffset));
            }
            element.update();
        }
        repaint();
    }

    /** The outline's stroke set outright (a legend's), or null. */
    public java.awt.BasicStroke getStroke() {
        return element != null ? element.getShapeElement().getStroke() : null;
    }

    /** Sets its diagram shape's outline stroke outright (null: the width and style stand). */
    public void setStroke(java.awt.BasicStroke stroke) {
        if (element != null) {
            element.getLineStyle().setStroke(stroke);
        }
        repaint();
    }

    /** What the shape's drawing needs of its size: its painter's, where it tells it; else nothing. */
    public ShapeDescriptor getDescriptor() {
        return getPainter() instanceof ShapeDescriptor ? (ShapeDescriptor) getPainter()
                : (owner, shape) -> new java.awt.Dimension(0, 0);
    }

    /** Between beginUpdate and its endUpdate: the shape's bounds are being changed. */
    public boolean isUpdating() {
        return updateDepth > 0;
    }

    public void endUpdate() {
        if (updateDepth > 0 && --updateDepth == 0) {
            Rectangle old = updateStart;
            updateStart = null;
            Rectangle now = getBounds();
            if (old != null && !now.equals(old)) {
                setDirty(true);
                firePropertyChange("bounds", old, now);
            }
            updateBounds();
            updateShape();
        }
    }

    /** The shape's x in the diagram's own units: its diagram shape's x (else its x on the editor at the zoom). */
    public float getModelX() {
        return element != null ? element.getX() : (float) (getX() / getScale());
    }

    public float getModelY() {
        return element != null ? element.getY() : (float) (getY() / getScale());
    }

    /** Marks the shape selected on its editor (drawn with the selection's outline), or unmarks it. */
    public void setHighlighted(boolean highlighted) {
        if (editor == null) {
            return;
        }
        if (highlighted) {
            editor.select(this);
        } else if (editor.getSelection().remove(this)) {
            editor.repaint();
        }
    }

    /** Gives the shape the keyboard focus, or hands it back to its editor. */
    public void setFocused(boolean focused) {
        if (focused) {
            requestFocusInWindow();
        } else if (isFocusOwner() && editor != null) {
            editor.requestFocusInWindow();
        }
    }

    /**
     * The shape that holds this one's diagram shape (the track it stands on, whose sub-tracks are
     * the shapes it holds); null for a shape placed on the diagram itself.
     */
    public ChildElement getTrack() {
        return element != null ? element.getParent() : null;
    }

    /** The check state: its diagram shape's (saved with it), where it has one. */
    public boolean isChecked() {
        return element != null ? element.isChecked() : checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /** Sets the check state, telling listeners of "checked" when notify is set. */
    public void setChecked(boolean checked, boolean notify) {
        boolean old = isChecked();
        this.checked = checked;
        if (element != null) {
            element.setChecked(checked);
        }
        if (notify) {
            firePropertyChange("checked", old, checked);
        }
        repaint();
    }

    /** Moves and sizes the shape, on the grid when asked; marks it changed when asked. */
    public void applyBounds(int x, int y, int width, int height, boolean snap, boolean notify) {
        Rectangle r = snap
                ? new Rectangle(snapX(x, false), snapY(y, false), alignWidth(width, true), alignHeight(height, true))
                : new Rectangle(x, y, width, height);
        Rectangle old = getBounds();
        setBounds(r);
        if (notify && !r.equals(old)) {
            setDirty(true);
            firePropertyChange("bounds", old, r);
        }
    }

    public void updateBounds() {
        if (updateDepth == 0) {
            revalidate();
        }
    }

    public void updateShape() {
        if (updateDepth == 0) {
            repaint();
        }
    }

    /** The status bar the shape shows above its inner figure; null where it shows none. */
    public app.canvas.StatusBar getStatusBar() {
        for (Component child : getComponents()) {
            if (child instanceof app.canvas.StatusBar) {
                return (app.canvas.StatusBar) child;
            }
        }
        return null;
    }

    /** What runs the shape's commands by name: its editor. */
    public DiagramEditor getController() {
        return editor;
    }

    public void afterShapeEvent() {
        updateBounds();
        updateShape();
        if (editor != null) {
            editor.refresh();
        }
    }

    public void refresh() {
        afterShapeEvent();
    }

    /**
     * Gives the shape a legend's style: its fill, line and text colours and its line, where the
     * legend sets them; the shape keeps the legend's address.
     */
    public void applyStyle(app.workitem.transit.DiagramAddressHolder style) {
        ChildElement shape = getChildElement();
        if (style == null || shape == null) {
            return;
        }
        java.awt.Color fill = app.figure.FigureSupport.getBackground(style);
        if (fill != null) {
            shape.setFillColor(fill);
            setFillPaint(fill);
        }
        java.awt.Color line = app.figure.FigureSupport.getLineColor(style);
        if (line != null) {
            shape.setLineColor(line);
            setLineColor(line);
        }
        java.awt.Color text = app.figure.FigureSupport.getForeground(style);
        if (text != null) {
            shape.setFontColor(text);
        }
        java.awt.BasicStroke stroke = app.figure.FigureSupport.getStroke(style);
        if (stroke != null) {
            shape.getLineStyle().setStroke(stroke);
        }
        shape.setStyleAddress(style.getAddress());
        repaint();
    }
}
