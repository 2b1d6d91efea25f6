package app.container;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.diagram.ChildElement;
import app.diagram.DisplayOptions;
import app.diagram.element.OptionItem;
import app.editor.CreationTool;
import app.part.PartRunner;
import app.part.ShapeEditPart;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.shape.ShapeRegistry;
import app.view.Bounds;
import app.view.ShapePainter;

/**
 * The edit part of a container shape: it lays the shapes placed in its shape out in a grid of
 * getColumnCount columns and getRowCount rows (arrange). The shapes go in the order of their sort
 * order, then of their weight; each takes the cell its ordinal names (cells counted along the
 * rows) where that is free, else the first free one; shapes past the grid's cells go in rows
 * below. Each cell is as large as the largest shape, 10 apart, under the container's caption; the
 * container grows to hold the grid (never below its tool's minimum size). Where asked, the shapes
 * of the same type placed in it are laid out first, down to getDepth levels. restore puts every
 * shape the part moved back where it stood. The container shows as a box (its tool's figure) or,
 * where its option says so (3), as its symbol, a bar with round ends, which holds no grid: its own
 * option kept under the part's preference key, else its diagram's display option for its type.
 */
public abstract class ContainerEditPart extends ShapeEditPart implements ContainerPart {

    private static final int SPACING = 10;
    private static final int CAPTION = 20;

    private final CreationTool tool;
    private ChildElement shape;
    /** The bounds of each shape the part moved or sized, as they were before; restore puts them back. */
    private final Map<ChildElement, Rectangle> before = new LinkedHashMap<ChildElement, Rectangle>();

    protected ContainerEditPart(DiagramEditor editor, CreationTool tool) {
        super(editor, tool);
        this.tool = tool;
        final ShapePainter box = getFigure();
        setPainter(new ShapePainter() {
            @Override
            protected Object createShape(Bounds b) {
                double end = Math.min(b.getWidth(), b.getHeight()) - 1;
                return new java.awt.geom.RoundRectangle2D.Double(0, 0, b.getWidth() - 1, b.getHeight() - 1, end, end);
            }

            @Override
            public void paintOutline(java.awt.Graphics2D g, Bounds b) {
                if (isShownAsSymbol(b)) {
                    super.paintOutline(g, b);
                } else {
                    box.paintOutline(g, b);
                }
            }

            @Override
            protected boolean contains(double x, double y, Bounds b, boolean full) {
                return isShownAsSymbol(b) ? super.contains(x, y, b, full) : x >= 0 && y >= 0 && x < b.getWidth() && y < b.getHeight();
            }
        });
    }

    private boolean isShownAsSymbol(Bounds figure) {
        return figure instanceof SelectedShape && ((SelectedShape) figure).getChildElement() != null
                && isShownAsSymbol(((SelectedShape) figure).getChildElement());
    }

    /** The name of the option that says how the container shows (3: as its symbol, holding no grid). */
    protected abstract String getPreferenceKey();

    protected abstract int getSortOrder(ChildElement modelChild);

    protected abstract int getColumnCount();

    protected abstract int getRowCount();

    /** How many levels of containers of its type the part lays out, itself the first. */
    protected abstract int getDepth();

    protected abstract int getWeight(ChildElement diagramChild);

    /** The cell (counted along the rows) the shape goes to where it is free. */
    protected abstract int getOrdinal(ChildElement modelChild);

    /** Binds the part to the shape of the diagram it edits. */
    public void attach(ChildElement shape) {
        this.shape = shape;
    }

    /** Lays out the shapes placed in the part's shape; with nested, those of its type in it too. */
    public void arrange(boolean nested) {
        if (shape != null) {
            layout(shape, nested ? Math.max(1, getDepth()) : 1);
        }
    }

    /** Puts each shape the part moved or sized back where it stood. */
    public void restore() {
        List<Map.Entry<ChildElement, Rectangle>> moved = new ArrayList<Map.Entry<ChildElement, Rectangle>>(before.entrySet());
        before.clear();
        for (Map.Entry<ChildElement, Rectangle> entry : moved) {
            Rectangle r = entry.getValue();
            entry.getKey().setBounds(r.x, r.y, r.width, r.height);
        }
    }

    /**
     * Whether the container shows as its symbol (option 3): its own option, kept under the part's
     * preference key, where it has one; else its diagram's display option for its type.
     */
    public boolean isShownAsSymbol(ChildElement container) {
        int option = container instanceof OptionItem && OptionItem.SHOW_OPTION.equals(getPreferenceKey())
                ? ((OptionItem) container).getOption() : 0;
        String diagramOption = ShapeRegistry.getInstance().getDisplayOption(container);
        if (option == 0 && diagramOption != null && container.getDiagram() instanceof DisplayOptions) {
            option = ((DisplayOptions) container.getDiagram()).getDisplayOption(diagramOption);
        }
        return option == 3;
    }

    private void layout(ChildElement container, int depth) {
        if (depth <= 0 || isShownAsSymbol(container)) {
            return;
        }
        List<ChildElement> inner = new ArrayList<ChildElement>(Arrays.asList(container.getChildren()));
        for (ChildElement child : inner) {
            if (depth > 1 && child.getShapeType() != null && child.getShapeType().equals(container.getShapeType())) {
                layout(child, depth - 1);
            }
        }
        inner.sort(Comparator.comparingInt(this::getSortOrder).thenComparingInt(this::getWeight));
        int columns = Math.max(1, getColumnCount());
        int cells = columns * Math.max(1, getRowCount());
        int cellWidth = 0;
        int cellHeight = 0;
        Map<Integer, ChildElement> placed = new TreeMap<Integer, ChildElement>();
        List<ChildElement> rest = new ArrayList<ChildElement>();
        for (ChildElement child : inner) {
            cellWidth = Math.max(cellWidth, child.getWidth());
            cellHeight = Math.max(cellHeight, child.getHeight());
            int ordinal = getOrdinal(child);
            if (ordinal >= 0 && ordinal < cells && !placed.containsKey(ordinal)) {
                placed.put(ordinal, child);
            } else {
                rest.add(child);
            }
        }
        int cell = 0;
        for (ChildElement child : rest) {
            while (placed.containsKey(cell)) {
                cell++;
            }
            placed.put(cell, child);
        }
        int rows = 0;
        for (Map.Entry<Integer, ChildElement> entry : placed.entrySet()) {
            int column = entry.getKey() % columns;
            int row = entry.getKey() / columns;
            rows = Math.max(rows, row + 1);
            moveBy(entry.getValue(), container.getX() + SPACING + column * (cellWidth + SPACING) - entry.getValue().getX(),
                    container.getY() + CAPTION + row * (cellHeight + SPACING) - entry.getValue().getY());
        }
        Dimension min = tool.getMinSize();
        int width = Math.max(min.width, Math.max(container.getWidth(), SPACING + columns * (cellWidth + SPACING)));
        int height = Math.max(min.height, Math.max(container.getHeight(), CAPTION + rows * (cellHeight + SPACING)));
        if (width != container.getWidth() || height != container.getHeight()) {
            keep(container);
            container.setBounds(container.getX(), container.getY(), width, height);
        }
    }

    /** Moves the shape with the shapes placed in it (they lie on the diagram, not in the shape). */
    private void moveBy(ChildElement child, int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return;
        }
        keep(child);
        child.setLocation(child.getX() + dx, child.getY() + dy);
        for (ChildElement grandChild : child.getChildren()) {
            moveBy(grandChild, dx, dy);
        }
    }

    private void keep(ChildElement moved) {
        if (!before.containsKey(moved)) {
            before.put(moved, new Rectangle(moved.getX(), moved.getY(), moved.getWidth(), moved.getHeight()));
        }
    }

    /**
     * Runs a container part as app.toggle.ToggleCommand toggles it: true lays out its shapes (with
     * repeatable, those of its type in it too), false puts them back.
     */
    public static final class Arranger implements PartRunner<ContainerFigure, ContainerEditPart> {
        @Override
        public void run(ContainerEditPart part, boolean value, boolean repeatable) {
            if (value) {
                part.arrange(repeatable);
            } else {
                part.restore();
            }
        }
    }
}
