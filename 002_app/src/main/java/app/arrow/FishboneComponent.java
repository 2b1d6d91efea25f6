/*
 * A Swing container that draws one category bone of a fishbone diagram: a header label, a line
 * layer for the bone, and cause views placed in two groups, those whose getPosition() is 0 and
 * those whose getPosition() is 1. Layout and sizing walk each group with the same spacing rules
 * (adjustBefore, adjustAfter and the gap constants) from a start Y that computeStartY derives from
 * the bone's axis. When the orientation is not BOTTOM, that start Y comes from a trial layout
 * guarded by the adjusting flag. During a drag, reorderItem keeps a working order in pendingOrder,
 * which iterateItems prefers over the drop handler's views until commitOrder writes it to the
 * model or resetOrder drops it. A locally held selectedIndex overrides the model's position until
 * it is cleared.
 */
package app.arrow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.workitem.transit.FishboneCategoryModel;
import app.workitem.transit.FishboneCauseModel;
import app.ui.BaseComponent;
import app.ui.BoundsVisitor;

public class FishboneComponent extends BaseComponent implements
        CanvasHost,
        CauseViewHost,
        LabelHost,
        CauseContextMenuHost {
    /**
     * Spacing constants, all passed through scaled(): SMALL_GAP separates consecutive causes,
     * LARGE_GAP separates the axis from the first cause of a group, and MEDIUM_GAP is added around
     * a cause that itself has causes.
     */
    private static final int SMALL_GAP = 5;
    private static final int LARGE_GAP = 15;
    private final CauseViewList dropHandler = new CauseViewList(this, this);
    final LineLayer lineLayer;
    final NodeLabel headerLabel;
    private Orientation orientation = Orientation.TOP;
    final DiagramContext context;
    private final FishboneCategoryModel model;
    private PropertyChangeListener positionListener;
    private MouseAdapter mouseHandler;
    private final v.clo.GuardedTask layoutHelper = new LayoutHelper(this);
    private static final int MEDIUM_GAP = 10;
    /**
     * True only while adjustForOverlap runs its trial layout, so the computeStartY calls nested
     * inside that layout return their start Y without starting another trial pass.
     */
    private boolean adjusting = false;
    private final Line2D axis = new Line2D.Float();
    /**
     * Running Y cursor shared by layoutSide, layoutRectItems and their per-item helpers. Each
     * group resets it from computeStartY before walking its items.
     */
    private double nextY;
    /**
     * Local selection that takes precedence over model.getPosition() in getSelectedIndex. A value
     * of null means the model's position is used.
     */
    private Integer selectedIndex = null;
    /**
     * Reusable output buffer for LineGeometry.pointAtY in getSideAt, so that mouse hit tests do
     * not allocate a point each time.
     */
    private final Point2D probePoint = new Point2D.Float();
    private final CauseOrderComparator comparator = new CauseOrderComparator();
    /**
     * Working cause order during a drag. While it is non-null, iterateItems returns it, so layout,
     * sizing and hit tests all follow the dragged order instead of the drop handler's.
     */
    private List<CauseView> pendingOrder = null;

    /**
     * Set the orientation for the fishbone comonent
     */
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public Dimension getPreferredSize() {
        // An explicitly set preferred size wins. Otherwise the size comes from the union of bone
        // and cause bounds computed against the current parent.
        return isPreferredSizeSet() ? super.getPreferredSize() : computeSize();
    }

    private Dimension computeSize() {
        return computeRect(getParent()).getSize();
    }

    private int getContentSize() {
        return max(getTopSize(), getBottomSize());
    }

    private int getTopSize() {
        return measureItems(getLeftItems());
    }

    private int getBottomSize() {
        return measureItems(getRightItems());
    }

    /**
     * Sums the height of one group: LARGE_GAP once, then each item's height plus the adjustments
     * between items. Worked example at zoom 1 with heights 20 and 30, where only the second item
     * has causes: 15, then +20 = 35, then +5 = 40, then +10 because the item before has no causes
     * = 50, then +30 = 80. No gap or adjustAfter is added after the last item.
     */
    private int measureItems(Collection<CauseView> items) {
        int total = 0;
        if (items != null && !items.isEmpty()) {
            total += scaled(LARGE_GAP);
            Iterator<CauseView> iterator = items.iterator();
            CauseView previous = null;
            do {
                CauseView current = iterator.next();
                total = measureItem(total, iterator, current, previous);
                previous = current;
            } while (iterator.hasNext());
        }
        return total;
    }

    private int measureItem(int total, Iterator<CauseView> iterator, CauseView current, CauseView previous) {
        int result = (int) adjustBefore(current, previous, total) + current
                .getPreferredSize().height;
        if (iterator.hasNext()) {
            result = (int) adjustAfter(current, result) + scaled(SMALL_GAP);
        }
        return result;
    }

    private static int max(int a, int b) {
        return a >= b ? a : b;
    }

    public FishboneCategoryModel getModel() {
        return model;
    }

    /**
     * The line layer and header label must exist before buildChildren adds them. The drop handler
     * gets the category before the model listener is attached.
     */
    private FishboneComponent(FishboneCategoryModel model, DiagramContext context) {
        this.context = context;
        this.model = model;
        lineLayer = new LineLayer(this);
        headerLabel = NodeLabel.create(this, this.model);
        buildChildren();
        installMouseHandler();
        dropHandler.setCategory(this.model);
        addModelListener();
    }

    private void addModelListener() {
        model.addPropertyChangeListener(createPositionListener());
    }

    private void removeModelListener() {
        model.removePropertyChangeListener(positionListener);
    }

    /**
     * Keeps the listener instance so removeModelListener can later remove the same object that was
     * registered.
     */
    private PropertyChangeListener createPositionListener() {
        positionListener = new PositionListener(this);
        return positionListener;
    }

    /**
     * Only "position" changes trigger a new layout; other model property events are ignored here.
     */
    void onPositionChanged(PropertyChangeEvent event) {
        if ("position".equals(event.getPropertyName())) {
            revalidate();
        }
    }

    private void installMouseHandler() {
        mouseHandler = createMouseHandler();
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
    }

    private MouseAdapter createMouseHandler() {
        return new MouseHandler(this);
    }

    /**
     * Clears the local selection first, so getSelectedIndex falls back to the model, then notifies
     * the diagram context.
     */
    void deselect() {
        setSelection(null);
        context.categoryDeselected(this);
    }

    /**
     * Drops the local index and pushes it to the model. setSelectedIndex then compares it against
     * the model's own position and writes only if they differ.
     */
    void reapplySelection() {
        if (selectedIndex != null) {
            int index = selectedIndex;
            setSelection(null);
            setSelectedIndex(index);
        }
    }

    /**
     * The comparison uses getSelectedIndex, so while a local selection equal to index is set, the
     * model is not touched. beforePositionChange is always called before setPosition.
     */
    void setSelectedIndex(int index) {
        if (index != getSelectedIndex()) {
            model.beforePositionChange();
            model.setPosition(index);
        }
    }

    /**
     * Revalidates only on a real change, with null handled by isSelectionChanged. Repeated equal
     * values cause no extra layout.
     */
    void setSelection(Integer selection) {
        if (isSelectionChanged(selection)) {
            selectedIndex = selection;
            revalidate();
        }
    }

    private boolean isSelectionChanged(Integer selection) {
        boolean changed;
        if (selection == null) {
            changed = selectedIndex != null;
        } else if (selectedIndex == null) {
            changed = true;
        } else {
            changed = !selection.equals(selectedIndex);
        }
        return changed;
    }

    void showContextMenu(MouseEvent event) {
        new CauseContextMenu(this).show(
                event.getComponent(),
                event.getX(),
                event.getY()
        );
    }

    /**
     * A point inside the bounds still counts only if it falls on the header, the bone or a cause.
     * Empty areas of this container are therefore not reported as contained.
     */
    @Override
    public boolean contains(int x, int y) {
        boolean contains = super.contains(x, y);
        if (contains) {
            contains = hitTestLabel(x, y) || hitTestMain(x, y) || hitTestItems(x, y);
        }
        return contains;
    }

    /**
     * Stops at the first cause that contains the point. Returns false when there are no views.
     */
    private boolean hitTestItems(int x, int y) {
        boolean hit = false;
        Iterator<CauseView> iterator = iterateItems();
        if (iterator != null && iterator.hasNext()) {
            do {
                hit = containsPoint(iterator.next(), x, y);
            } while (!hit && iterator.hasNext());
            return hit;
        }
        return hit;
    }

    private boolean hitTestMain(int x, int y) {
        return containsPoint(lineLayer, x, y);
    }

    private boolean hitTestLabel(int x, int y) {
        return containsPoint(headerLabel, x, y);
    }

    /**
     * Converts from this component's coordinates into the child's coordinates, because
     * Component.contains expects the child's own coordinate space.
     */
    private boolean containsPoint(Component component, int x, int y) {
        return component.contains(SwingUtilities.convertPoint(this, x, y, component));
    }

    private void buildChildren() {
        // With a null layout manager, children are positioned only by the explicit setBounds calls
        // made through layoutChildren.
        setLayout(null);
        add(headerLabel);
        add(lineLayer);
        setDefaultCursor();
    }

    void setDefaultCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void layoutItems(BoundsVisitor action) {
        layoutLeft(action);
        layoutRight(action);
    }

    private void layoutLeft(BoundsVisitor action) {
        layoutSide(action, 0, Side.LEFT);
    }

    private void layoutRight(BoundsVisitor action) {
        layoutSide(action, 1, Side.RIGHT);
    }

    /**
     * Lays out one group top to bottom from the start Y along the current axis. The group with
     * getPosition() 0 is aligned to Side.LEFT and the other to Side.RIGHT.
     */
    private void layoutSide(BoundsVisitor action, int kind, Side side) {
        Collection<CauseView> items = getItems(kind);
        if (items != null && !items.isEmpty()) {
            FishboneComponent canvas = self();
            Line2D lineAxis = lineLayer.getAxis(canvas, new Line2D.Float());
            nextY = computeStartY(lineAxis);
            CauseView previous = null;
            for (CauseView current : items) {
                layoutItem(action, lineAxis, current, canvas, side, previous);
                previous = current;
            }
        }
    }
    FishboneComponent self() {
        return this;
    }

    /**
     * Unlike measureItem, this adds SMALL_GAP and adjustAfter after the last item too. The
     * trailing cursor value is not used once the group ends.
     */
    private void layoutItem(BoundsVisitor action, Line2D lineAxis, CauseView current, JComponent component, Side side, CauseView previous) {
        nextY = adjustBefore(current, previous, nextY);
        current.setAlignment(side);
        current.paintCause(action, nextY, lineAxis, component);
        int gap = scaled(SMALL_GAP);
        nextY += current.getPreferredSize().height + gap;
        nextY = adjustAfter(current, nextY);
    }

    private double adjustAfter(CauseView current, double y) {
        if (current.hasCauses()) {
            y += scaled(MEDIUM_GAP);
        }
        return y;
    }

    /**
     * Extra MEDIUM_GAP is added only at a change from a cause without sub-causes to one with them.
     * For example, y = 40 becomes 50 at zoom 1. The first item, with no previous, is never
     * shifted.
     */
    private double adjustBefore(CauseView current, CauseView previous, double y) {
        if (previous != null && !previous.hasCauses() && current.hasCauses()) {
            y += scaled(MEDIUM_GAP);
        }
        return y;
    }

    @Override
    public void doLayout() {
        layoutHelper.run();
    }

    /**
     * The zoom is applied with truncation toward zero. For example, LARGE_GAP 15 at zoom 1.5 gives
     * 22, and SMALL_GAP 5 at zoom 0.5 gives 2. At zoom exactly 1.0 the value passes unchanged.
     */
    int scaled(int value) {
        if (isScaledLayout()) {
            value = (int) (value * getZoom());
        }
        return value;
    }

    private boolean isScaledLayout() {
        return getZoom() != 1.0;
    }

    /**
     * For BOTTOM orientation the items start one gap past the axis's first point. Otherwise they
     * start one gap past its second point, possibly moved up by guardedLayout.
     */
    double computeStartY(Line2D lineAxis) {
        int gap = scaled(LARGE_GAP);
        double y;
        if (isBottomOrientation()) {
            y = lineAxis.getY1() + gap;
        } else {
            y = guardedLayout(lineAxis, lineAxis.getY2() + gap);
        }
        return y;
    }

    /**
     * The finally block resets the flag even if the trial layout throws, so later layouts can
     * adjust again.
     */
    private double guardedLayout(Line2D lineAxis, double y) {
        if (!adjusting) {
            try {
                y = adjustForOverlap(lineAxis, y);
            } finally {
                adjusting = false;
            }
        }
        return y;
    }

    // runs a trial layout and shifts the start up by however far the items reach past the axis start
    private double adjustForOverlap(Line2D lineAxis, double y) {
        // The trial layout also overwrites nextY, which is why layoutSide and layoutRectItems
        // assign nextY from this method's result only after it returns. Worked example: axis Y1 =
        // 100 and a tracked maximum Y of 130 move y up by 30.
        adjusting = true;
        ExtentTracker tracker = new ExtentTracker();
        layoutItems(tracker);
        if (tracker.getMaxY() > lineAxis.getY1()) {
            y -= tracker.getMaxY() - lineAxis.getY1();
        }
        return y;
    }

    private boolean isBottomOrientation() {
        return orientation == Orientation.BOTTOM;
    }

    static int getPreferenceValue(int value) {
        return app.util.UiScale.getInstance().scale(value);
    }

    public static FishboneComponent create(FishboneCategoryModel model, DiagramContext context) {
        // Returns null instead of a component when either the model or the context is null, so
        // callers must check the result.
        return context != null && model != null ? new FishboneComponent(model, context) : null;
    }

    /**
     * Releases the model listener, the drop handler's category and the label binding. Mouse
     * listeners and cause views are released separately by detach.
     */
    public void dispose() {
        removeModelListener();
        dropHandler.setCategory(null);
        headerLabel.unbind();
    }

    public int getItemCount() {
        return model.getCauseCount();
    }

    public Rectangle getBoundsAt(int x, int y, JComponent component) {
        return computeBounds(x, y, component);
    }

    /**
     * Returns null when component or parent is null. Otherwise it moves the bone to (x, y) in
     * component's space before measuring, because computeRect reads the line layer's position.
     */
    private Rectangle computeBounds(int x, int y, JComponent component) {
        Rectangle rectangle = null;
        if (component != null) {
            Container parent = getParent();
            if (parent != null) {
                lineLayer.moveTo(x, y, component);
                rectangle = computeRect(parent);
                adjustBounds(x, y, component, rectangle);
            }
        }
        return rectangle;
    }

    /**
     * Shifts the result left when its right edge passes x, and moves the bone by the same amount.
     * For example, x = 200 and maxX = 260 give an overflow of 60, so rectangle.x drops by 60 and
     * the bone moves to x = 140.
     */
    private void adjustBounds(int x, int y, JComponent component, Rectangle rectangle) {
        double overflow = rectangle.getMaxX() - x;
        if (overflow > 0.0) {
            rectangle.x = (int) (rectangle.x - overflow);
            lineLayer.moveTo((int) (x - overflow), y, component);
        }
    }

    /**
     * Starts from the line layer's bounds with the header, then folds in each cause's bounds,
     * first the 0 group and then the 1 group, through unionBounds.
     */
    private Rectangle computeRect(Container container) {
        return layoutRect(
                container,
                lineLayer.computeBounds(null, container, headerLabel)
        );
    }

    private Rectangle layoutRect(Container container, Rectangle rectangle) {
        return layoutRectItems(
                container,
                layoutRectItems(container, rectangle, getLeftItems()),
                getRightItems()
        );
    }

    private Rectangle layoutRectItems(Container container, Rectangle rectangle, Collection<CauseView> items) {
        if (items != null && !items.isEmpty()) {
            FishboneComponent canvas = self();
            Line2D lineAxis = lineLayer.getAxis(canvas, new Line2D.Float());
            nextY = computeStartY(lineAxis);
            CauseView previous = null;
            for (CauseView current : items) {
                rectangle = layoutRectItem(
                        container,
                        rectangle,
                        lineAxis,
                        current,
                        canvas,
                        previous
                );
                previous = current;
            }
        }
        return rectangle;
    }

    private Collection<CauseView> getLeftItems() {
        return getItems(0);
    }

    private Collection<CauseView> getRightItems() {
        return getItems(1);
    }

    /**
     * A drag in progress, shown by a non-null pendingOrder, overrides the drop handler's own view
     * order.
     */
    Iterator<CauseView> iterateItems() {
        return pendingOrder != null ? pendingOrder.iterator() : dropHandler.iterateViews();
    }

    /**
     * Mirrors layoutItem's cursor steps exactly, so measured bounds match where layoutItem will
     * later place the causes.
     */
    private Rectangle layoutRectItem(Container container, Rectangle rectangle, Line2D lineAxis, CauseView current, Component component, CauseView previous) {
        nextY = adjustBefore(current, previous, nextY);
        Rectangle itemRectangle = current.unionBounds(
                rectangle,
                container,
                lineAxis,
                nextY, component
        );
        int gap = scaled(SMALL_GAP);
        nextY += current.getPreferredSize().height + gap;
        nextY = adjustAfter(current, nextY);
        return itemRectangle;
    }

    public Rectangle getBounds(int x, int y, JComponent component) {
        return computeBounds(x, y, component);
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public JComponent getDiagramCanvas() {
        return context.getCanvas();
    }

    public JLayeredPane getLayerPane() {
        return context.getLayeredPane();
    }

    public double getZoom() {
        return context.getZoom();
    }

    public boolean isEditable() {
        return context.isEditable();
    }

    public void setHeaderVisible(boolean visible) {
        headerLabel.setVisible(visible);
    }

    public void deleteCause() {
        if (confirmDelete()) {
            deleteItem();
        }
    }

    private void deleteItem() {
        model.rememberUndoDelete();
        model.deleteFromUI(null);
    }

    private boolean confirmDelete() {
        String message = buildDeleteMessage();
        String title = app.i18n.Messages.get("Confirm Delete");
        return app.box.Dialogs.showConfirm(SwingUtilities.getRoot(this), message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    private String buildDeleteMessage() {
        return app.i18n.Messages.format("Delete \"{0}\"?", new String[]{getModelName()});
    }

    private String getModelName() {
        return model.getNickname();
    }

    public FishboneCauseModel getCause() {
        return model.createCause();
    }

    public void selectCause(FishboneCauseModel cause, boolean selected) {
        CauseView view = dropHandler.findView(cause);
        if (view != null) {
            view.setHighlighted(selected);
        }
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
    }

    public int getSelectedIndex() {
        // Local selection first, then the model's stored position.
        return selectedIndex != null ? selectedIndex : model.getPosition();
    }

    /**
     * Never returns null. With no views it returns the shared immutable empty list, so callers
     * must not add to it.
     */
    List<CauseView> getItems(int kind) {
        List<CauseView> items = collectItems(kind);
        if (items == null) {
            items = Collections.emptyList();
        }
        return items;
    }

    private List<CauseView> collectItems(int kind) {
        ArrayList<CauseView> items = null;
        Iterator<CauseView> iterator = iterateItems();
        if (iterator != null && iterator.hasNext()) {
            // Capacity is the full view count, an upper bound for one group.
            ArrayList<CauseView> matched = new ArrayList(countItems());
            collectByKind(kind, iterator, matched);
            items = matched;
        }
        return items;
    }

    /**
     * Requires iterator.hasNext() to be true on entry, because the do-while calls next() before
     * checking.
     */
    private static void collectByKind(int kind, Iterator<CauseView> iterator, Collection<CauseView> collection) {
        do {
            CauseView item = iterator.next();
            if (item.getPosition() == kind) {
                collection.add(item);
            }
        } while (iterator.hasNext());
    }

    private int countItems() {
        return dropHandler.getViewCount();
    }

    public double getZoom2() {
        return context.getZoom2();
    }

    /** The slope of this category's bone in the canvas: it falls toward the spine above it, rises below. */
    public double getSpacing() {
        return isBottomOrientation() ? -getZoom2() : getZoom2();
    }

    /** Places the bone and header, then the causes on both sides of the bone. */
    void layoutChildren() {
        lineLayer.layoutInto(this, headerLabel);
        layoutItems((component, x, y, width, height) -> component.setBounds(x, y, width, height));
    }

    public int getPreferredHeight() {
        return getContentSize();
    }

    /**
     * Returns 1 when the mouse lies right of the bone at the mouse's own Y, and 0 otherwise,
     * including for a null event. The point is converted into this component's space before
     * comparing.
     */
    public int getSideAt(MouseEvent event) {
        int side = 0;
        if (event != null) {
            FishboneComponent canvas = this;
            Line2D lineAxis = lineLayer.getAxis(canvas, new Line2D.Float());
            Point point = SwingUtilities.convertPoint(
                    event.getComponent(),
                    event.getX(),
                    event.getY(),
                    canvas
            );
            Point2D boundary = LineGeometry.pointAtY(
                    lineAxis, point.y,
                    probePoint
            );
            if (point.x > boundary.getX()) {
                side = 1;
            }
        }
        return side;
    }

    private static List<CauseView> nonNull(List<CauseView> list) {
        if (list == null) {
            list = Collections.emptyList();
        }
        return list;
    }

    /**
     * Produces a fresh mutable copy, sorted by CauseOrderComparator when it holds more than one
     * item. It becomes pendingOrder at the start of a drag.
     */
    private List<CauseView> getSortedItems() {
        List<CauseView> items = nonNull(copyItems());
        if (items.size() > 1) {
            Collections.sort(items, comparator);
        }
        return items;
    }

    private List<CauseView> copyItems() {
        List<CauseView> items = null;
        Iterator<CauseView> iterator = iterateItems();
        if (iterator != null && iterator.hasNext()) {
            items = new ArrayList<CauseView>(dropHandler.getViewCount());
            do {
                items.add(iterator.next());
            } while (iterator.hasNext());
        }
        return items;
    }

    /**
     * The first call of a drag snapshots the sorted order into pendingOrder. getItems then returns
     * a new list of the dragged item's group, taken from that snapshot. Groups with a single item
     * are never reordered.
     */
    public void reorderItem(MouseEvent event, CauseView item) {
        if (event != null && item != null) {
            if (pendingOrder == null) {
                pendingOrder = getSortedItems();
            }
            List<CauseView> list = getItems(item.getPosition());
            if (list != null && list.size() > 1) {
                // Only the Y coordinate is needed, so X is passed as 0.
                int y = SwingUtilities.convertPoint(
                        event.getComponent(),
                        0,
                        event.getY(),
                        this
                ).y;
                int indexOf = list.indexOf(item);
                int target = findInsertIndex(list, y);
                if (target != indexOf) {
                    moveItem(item, list, indexOf, target);
                }
            }
        }
    }

    /**
     * The item is inserted before the old copy is removed, so the removal index moves up by one
     * when the target is earlier. For example, moving C from 2 to 0 in [A,B,C] gives [C,A,B,C],
     * then removing index 3 gives [C,A,B]. Moving A from 0 to 2 gives [A,B,A,C], then removing
     * index 0 gives [B,A,C].
     */
    private void moveItem(CauseView item, List<CauseView> list, int from, int to) {
        list.add(to, item);
        list.remove(to < from ? from + 1 : from);
        Collections.sort(pendingOrder, new ListOrderComparator<CauseView>(list));
        revalidate();
    }

    /**
     * Picks the first item whose vertical midpoint lies below y. If there is none, it returns
     * size, meaning after the last item.
     */
    private int findInsertIndex(List<CauseView> list, int y) {
        int index = -1;
        int size = list.size();
        for (int i = 0; index == -1 && i < size; i++) {
            index = matchIndex(y, index, i, list.get(i));
        }
        if (index == -1) {
            index = size;
        }
        return index;
    }

    private static int matchIndex(int y, int index, int i, CauseView item) {
        if (y < item.getY() + item.getHeight() / 2) {
            index = i;
        }
        return index;
    }

    /**
     * Discards the drag order without touching the model. Layout then returns to the drop
     * handler's order.
     */
    public void resetOrder(CauseView item) {
        if (pendingOrder != null) {
            pendingOrder = null;
            revalidate();
        }
    }

    private static void collectModels(List<CauseView> list, List<FishboneCauseModel> models) {
        for (CauseView item : list) {
            FishboneCauseModel cause = item.getModel();
            if (cause != null) {
                models.add(cause);
            }
        }
    }

    private static List<FishboneCauseModel> modelsOf(List<CauseView> list) {
        List<FishboneCauseModel> models = null;
        if (list != null && !list.isEmpty()) {
            models = new ArrayList<FishboneCauseModel>(list.size());
            collectModels(list, models);
        }
        if (models == null) {
            models = Collections.emptyList();
        }
        return models;
    }

    /**
     * Writes the dragged order to the model as cause models, skipping views without a model, then
     * clears pendingOrder and lays out again.
     */
    public void commitOrder() {
        if (pendingOrder != null) {
            List<FishboneCauseModel> models = modelsOf(pendingOrder);
            model.setCauseOrder(models);
            pendingOrder = null;
            revalidate();
        }
    }

    /**
     * Removes the mouse handler from both listener lists and calls dispose2 on each cause view,
     * following pendingOrder if a drag is active.
     */
    public void detach() {
        removeMouseListener(mouseHandler);
        removeMouseMotionListener(mouseHandler);
        detachItems();
    }

    private void detachItems() {
        Iterator<CauseView> iterator = iterateItems();
        if (iterator != null && iterator.hasNext()) {
            do {
                iterator.next().dispose2();
            } while (iterator.hasNext());
        }
    }

    public double getAnchorY() {
        return lineLayer.getAnchorY();
    }

    public boolean isBottom() {
        return isBottomOrientation();
    }
}
