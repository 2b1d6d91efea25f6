/*
 * A Swing component for one cause in a fishbone diagram. It holds an editable label on top, an
 * arrow view below, and the cause items registered for its model, placed by a ConnectorLayouter
 * without a layout manager. The host paints it by passing a line: the view finds the point on that
 * line for the zoom, sits left or right of it by alignment, and reports the resulting bounds.
 * Mouse-driven reordering builds a sorted cache that commitOrder writes back to the model and
 * invalidateOrder discards. A badge appears when two items are registered and goes when the count
 * falls to one.
 */
package app.arrow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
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

import app.box.Dialogs;
import app.i18n.Messages;
import app.util.UiScale;
import app.ui.BaseComponent;
import app.ui.BoundsVisitor;
import app.widgets.LayoutDelegate;
import app.workitem.transit.FishboneCauseModel;

public class CauseView extends BaseComponent implements
      ZoomContext,
      ArrowAnchor,
      CauseMenuHost,
      DiagramHost,
      ProjectMouseHost {

   final EditableCauseLabel topConnector;
   final CanvasHost host;
   final CauseArrowView bottomConnector;
   /**
    * Passes this view as owner, target component and host, so the registry's add and remove
    * callbacks reach showBadge and hideBadge.
    */
   private final ProjectMouseListener causeRegistry = new CauseListAdapter(this, this, this);
   final private FishboneCauseModel model;

   private PropertyChangeListener modelListener;
   private MouseAdapter mouseHandler;

   /**
    * Non-null exactly while the badge child is added, which is what hasPrimaryCause reports.
    */
   FishboneConnector causeBadge = null;

   /**
    * Only a count of exactly two adds the badge, and only when none exists yet, so a third item
    * leaves the existing badge alone.
    */
   void showBadge() {
      if (causeCount() == 2 && causeBadge == null) {
         causeBadge = new FishboneConnector(this);
         add(causeBadge);
      }
   }

   /**
    * Only a count of exactly one removes the badge, so going from two items to one drops it while
    * going from three to two keeps it.
    */
   void hideBadge() {
      if (causeCount() == 1 && causeBadge != null) {
         remove(causeBadge);
         causeBadge = null;
      }
   }

   private int causeCount() {
      return causeRegistry.count();
   }


   public boolean hasPrimaryCause() {
      return causeBadge != null;
   }

   /**
    * A point counts only if it is inside this component and also on the label, the arrow or some
    * cause item, so empty areas between children are not treated as part of the view.
    */
   @Override
   public boolean contains(int x, int y) {
      boolean contains = super.contains(x, y);

      if (contains) {
         contains = hitsTopConnector(x, y)
               || hitsBottomConnector(x, y)
               || hitsCauseViews(x, y);
      }

      return contains;
   }

   /**
    * Stops at the first item hit; a null or empty iterator gives false.
    */
   private boolean hitsCauseViews(int x, int y) {
      boolean hit = false;
      Iterator<CauseItem> causes = iterateCauseViews();

      if (causes != null && causes.hasNext()) {
         do {
            CauseItem causeView = causes.next();
            hit = hitsComponent(causeView, x, y);
         } while (!hit && causes.hasNext());
      }

      return hit;
   }

   /**
    * Converts the point from this view's coordinates into the child's before testing it.
    */
   private boolean hitsComponent(Component component, int x, int y) {
      return component.contains(
            SwingUtilities.convertPoint(
                  CauseView.this, x, y, component));
   }

   private boolean hitsBottomConnector(int x, int y) {
      return hitsComponent(bottomConnector, x, y);
   }

   private boolean hitsTopConnector(int x, int y) {
      return hitsComponent(topConnector, x, y);
   }

   /**
    * The label and arrow must exist before initLayout adds them, and the model listener is
    * attached last.
    */
   private CauseView(CanvasHost a_host, FishboneCauseModel a_model) {
      host = a_host;
      model = a_model;
      topConnector = EditableCauseLabel.create(this, model);
      bottomConnector = new CauseArrowView(this);
      initLayout();
      addMouseHandlers();
      causeRegistry.register(model);
      addListeners();
   }

   private void addListeners() {
      model.addPropertyChangeListener(createModelListener());
   }

   private void removeListeners() {
      model.removePropertyChangeListener(modelListener);
   }

   private PropertyChangeListener createModelListener() {
      return modelListener = new PropertyForwarder(this);
   }

   /**
    * Only position changes trigger a new layout; other properties are ignored here.
    */
   void onModelChange(PropertyChangeEvent e) {
      String propName = e.getPropertyName();

      if ("position".equals(propName)) {
         revalidate();
      }
   }

   private void addMouseHandlers() {
      addMouseListener(mouseHandler = createMouseHandler());
      addMouseMotionListener(mouseHandler);  
   }

   private MouseAdapter createMouseHandler() {
      return new DragHandler(this);
   }

   /**
    * Clears the local override so the model's position applies again, then has the host reset its
    * ordering.
    */
   void unlinkPosition() {
      applyPosition(null);
      host.resetOrder(this);
   }

   /**
    * Turns a local override into a model change. The override is cleared first so getPosition
    * reads the model, then setPosition records undo and writes the old value if it differs.
    * Example: an override of 5 over a model position of 3 yields an undo record and a model
    * position of 5.
    */
   void restorePosition() {
      if (position != null) {
         int old = position;
         applyPosition(null);
         setPosition(old);
      }
   }

   /**
    * Compares with the effective position, override included, so an equal value records no undo
    * step.
    */
   void setPosition(int a_newValue) {
      if (a_newValue != getPosition()) {
         model.rememberUndoPosition();
         model.setPosition(a_newValue);
      }
   }

   /**
    * Local position override; null means the model's position applies.
    */
   private Integer position = null;

   Side alignment = Side.LEFT;

   /**
    * Changing sides revalidates every cause item; setting the same side again does nothing.
    */
   public void setAlignment(Side a_alignment) {
      if (a_alignment != alignment) {
         alignment = a_alignment;
         refreshCauseViews();
      }
   }

   private void refreshCauseViews() {
      Iterator<CauseItem> iter = iterateCauseViews();
      if (iter != null && iter.hasNext()) {
         do {
            CauseItem causeView = iter.next();
            causeView.revalidate();
         } while (iter.hasNext());
      }
   }

   void showContextMenu(MouseEvent event) {
      new CauseMenu(this).show(event.getComponent(), event.getX(), event.getY());
   }

   private final LayoutDelegate painter = new ConnectorLayouter(this);

   private static final int SPACING = 4;
   private static final int ROW_HEIGHT = 15;
   private static final int MARGIN = 4;

   /**
    * Multiplies by the host zoom and truncates, so 15 at zoom 1.5 gives 22; at zoom 1.0 the value
    * is returned unchanged.
    */
   int scaleValue(int value) {
      if (isZoomed()) {
         value = (int) (value * getScale());
      }

      return value;
   }

   private static int scaleInt(int num) {
      return UiScale.getInstance().scale(num);
   }

   private boolean isZoomed() {
      return getScale() != 1.0;
   }


   @Override
   public Dimension getPreferredSize() {
      return isPreferredSizeSet() ? super.getPreferredSize() : computePreferredSize();
   }

   /**
    * The extent of the children, wherever the last layout left this view's origin: boundsAt then
    * puts the origin on the children's left and top edges.
    */
   private Dimension computePreferredSize() {
      // A rectangle with negative width counts as non-existent, so the first add simply takes that
      // child's bounds; with no children the size is zero.
      Rectangle extent = new Rectangle(0, 0, -1, -1);
      painter.layoutInto((component, x, y, width, height) -> extent.add(new Rectangle(x, y, width, height)));
      return extent.isEmpty() ? new Dimension() : extent.getSize();
   }

   @Override
   public void doLayout() {
      painter.layout();
   }

   private void initLayout() {
      setLayout(null);
      addChildren();
      applyCursor();
   }

   void applyCursor() {
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
   }

   private void addChildren() {
      add(topConnector);
      add(bottomConnector);
   }

   public FishboneCauseModel getModel() {
      return model;
   }


   /**
    * Returns null rather than throwing when the host or the model is null.
    */
   public static CauseView create(CanvasHost a_host, FishboneCauseModel a_model) {
      CauseView view = null;

      if (a_host != null && a_model != null) {
         view = new CauseView(a_host, a_model);
      }

      return view;
   }


   /**
    * Removes the model listener and disposes the label; mouse handlers and cause items are
    * released separately by dispose2.
    */
   public void dispose() {
      removeListeners();
      topConnector.dispose();
   }

   private final Line2D lineBuffer = new Line2D.Float();

   private final Point2D pointBuffer = new Point2D.Float();

   private double zoom;

   /**
    * Does nothing unless layouter, line and canvas are all non-null. The arrow is updated first,
    * then this view's bounds at the line point for this zoom are reported to the layouter.
    */
   public void paintCause(BoundsVisitor layouter, double zoom, Line2D line, JComponent canvas) {
      this.zoom = zoom;

      if (layouter != null && line != null && canvas != null) {
         bottomConnector.updateLine(line, canvas, this.zoom);

         Point2D pt = pointOnLine(line, zoom);
         Rectangle bounds = boundsAt(pt);
         layouter.collectBounds(this, bounds.x, bounds.y, bounds.width, bounds.height);
      }
   }

   private Point2D pointOnLine(Line2D line, double zoom) {
      return LineGeometry.pointAtY(line, zoom, pointBuffer);
   }

   /**
    * Converts the view's bounds at the line point from parentInSubspace's coordinates into
    * parent's. It returns them when baseBounds is null, or otherwise widens baseBounds in place.
    * With a null parent or line, baseBounds comes back unchanged.
    */
   public Rectangle unionBounds(
         Rectangle baseBounds,
         Container parent,
         Line2D line, double zoom,
         Component parentInSubspace) {

      if (parent != null && line != null) {
         Point2D point = pointOnLine(line, zoom);
         Rectangle bounds = boundsAt(point);
         bounds = SwingUtilities.convertRectangle(parentInSubspace, bounds, parent);

         if (baseBounds == null) {
            baseBounds = bounds;
         } else {
            baseBounds.add(bounds);
         }
      }

      return baseBounds;
   }

   /**
    * The label row's vertical middle sits on the line point. A point at y 100 with a row height of
    * 20 gives a top of 90. With a badge present, x is also shifted by an offset taken from the
    * children's collected bounds.
    */
   private Rectangle boundsAt(Point2D point) {
      Dimension size = getPreferredSize();
      BoundsCollector bounds = new BoundsCollector(this);
      painter.layoutInto(bounds);
      int xOffset = hasPrimaryCause() ? offsetFor(bounds) : 0;

      int x = (int) xFor(point, size) + xOffset;
      int y = (int) (point.getY() - topConnector.getRowHeight() / 2f);

      return new Rectangle(x, y, size.width, size.height);
   }


   private int offsetFor(BoundsCollector bounds) {
      return isRightAligned() ? offsetRight(bounds) : offsetLeft(bounds);
   }

   private int offsetLeft(BoundsCollector bounds) {
      return bounds.getMaxX() - bounds.getRight();
   }

   /**
    * A right-aligned view shifts only when the host is at the bottom; otherwise the offset is
    * zero.
    */
   private int offsetRight(BoundsCollector bounds) {
      return host.isBottom() ? bounds.getMinX() - bounds.getLeft() : 0;
   }

   /**
    * Right alignment puts the view's left edge at the point, left alignment its right edge.
    * Example: a point at x 200 and a width of 80 give 200 or 120.
    */
   private double xFor(Point2D point, Dimension size) {
      double x;

      if (isRightAligned()) {
         x = point.getX();
      } else {
         x = point.getX() - size.width;
      }
      return x;
   }

   private boolean isRightAligned() {
      return alignment == Side.RIGHT;
   }


   @Override
   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
   }

   public void setHighlighted(boolean highlighted) {
      topConnector.beginEdit(highlighted);
   }

   public JLayeredPane getLayerPane() {
      return host.getLayerPane();
   }

   public double getScale() {
      return host.getZoom();
   }

   public double getZoom() {
      return getScale();
   }


   public Side getAlignment() {
      return alignment;
   }

   /**
    * Delegates to the model's createCause on each call.
    */
   public FishboneCauseModel getCause() {
      return model.createCause();
   }

   /**
    * While a reorder is pending, the cached sorted list defines the order; otherwise the
    * registry's order is used.
    */
   Iterator<CauseItem> iterateCauseViews() {
      return sortedCache != null ? sortedCache.iterator() : causeRegistry.iterator();
   }

   /**
    * A cause with no registered item is ignored.
    */
   public void selectCause(FishboneCauseModel cause, boolean forward) {
      final CauseItem view = causeRegistry.find(cause);
      if (view != null) {
         view.setSelected(forward);
      }
   }

   /**
    * The local override, when set, wins over the model's position.
    */
   public int getPosition() {
      return position != null ? position : model.getPosition();
   }


   void applyPosition(Integer pos) {
      if (isPositionChanged(pos)) {
         this.position = pos;
         revalidate();
      }
   }

   /**
    * Null-aware comparison: null to null is no change, null to a value or back is a change, and
    * two values are compared by equals so equal boxed Integers count as unchanged.
    */
   private boolean isPositionChanged(Integer a_newPos) {
      boolean changed;

      if (a_newPos == null) {
         changed = position != null;
      } else if (position == null) {
         changed = true;
      } else {
         changed = !a_newPos.equals(position);
      }

      return changed;
   }

   public Side getSide() {
      return getAlignment();
   }

   public JComponent getComponent() {
      return this;
   }

   /** The height, in the parent's space, of the cause's arrow: the middle of the label's first row. */
   public int getConnectionY() {
      return getY() + (int) (topConnector.getRowHeight() / 2f);
   }

   /**
    * Sorting uses the model's position, not the local override.
    */
   public int getSortKey() {
      return model.getPosition();
   }


   private final CauseComparator comparator = new CauseComparator();

   /**
    * Copies the items in current order and sorts them with CauseComparator when there are at least
    * two; with no items it returns an immutable empty list.
    */
   private List<CauseItem> sortedCauses() {
      List<CauseItem> collection = nonNullList(collectCauses());

      if (collection.size() > 1) {
         Collections.sort(collection, comparator);
      }

      return collection;
   }

   private List<CauseItem> collectCauses() {
      List<CauseItem> collection = null;

      Iterator<CauseItem> iter = iterateCauseViews();

      if (iter != null && iter.hasNext()) {
         collection = new ArrayList<CauseItem>(causeCapacity());

         do {
            collection.add(iter.next());
         } while (iter.hasNext());
      }

      return collection;
   }

   private static List<CauseItem> nonNullList(List<CauseItem> list) {
      if (list == null) {
         list = Collections.emptyList();
      }

      return list;
   }

   /**
    * Ignores null arguments. The first call after the cache is cleared fills it, and each call
    * works on a fresh copy of the current order. The event's y, converted into this view, picks
    * the insert index, and the item moves only if that index differs from its own.
    */
   public void reorderCause(MouseEvent event, CauseItem view) {
      if (event != null && view != null) {
         
         if (sortedCache == null) {
            sortedCache = sortedCauses();
         }
         
         List<CauseItem> list = snapshotCauses();

         if (list != null && list.size() > 1) {
            // Only the vertical position matters here, so x is passed as 0.
            Point2D pt = SwingUtilities.convertPoint(event.getComponent(), 0, event.getY(), this);
            int yOnHost = (int) pt.getY();

            int index = list.indexOf(view);
            int next = findInsertIndex(list, yOnHost);

            if (next != index) {
               moveCauseView(view, list, index, next);
            }
         }
      }
   }

   private List<CauseItem> snapshotCauses() {
      List<CauseItem> collection = null;
      Iterator<CauseItem> iter = iterateCauseViews();

      if (iter != null && iter.hasNext()) {
         collection = new ArrayList<CauseItem>(causeCapacity());
         drain(iter, collection);
      }

      return nonNullList(collection);
   }

   private int causeCapacity() {
      return causeCount();
   }

   private static void drain(Iterator<CauseItem> iter, Collection<CauseItem> collection) {
      do {
         collection.add(iter.next());
      } while (iter.hasNext());
   }

   /**
    * Inserts first, then removes the old entry, whose index grew by one if the insert landed
    * before it. Moving index 3 to 1 inserts at 1 and removes index 4; moving 1 to 3 inserts at 3
    * and removes index 1. The cache is then re-sorted to match the new list.
    */
   private void moveCauseView(CauseItem view, List<CauseItem> list, int index, int next) {
      list.add(next, view);
      int oldIdx = next < index ? index + 1 : index;
      list.remove(oldIdx);

      Collections.sort(sortedCache, new ListOrderComparator(list));
      revalidate();
   }

   /**
    * Returns the index of the first item whose order key is greater than yOnHost, or the list size
    * to append at the end. With keys 10, 40 and 70, a y of 50 gives 2 and a y of 80 gives 3.
    */
   private int findInsertIndex(List<CauseItem> list, int yOnHost) {
      int insertLoc = -1;
      final int count = list.size();

      for (int i = 0; insertLoc == -1 && i < count; i++) {
         CauseItem causeView = list.get(i);
         insertLoc = updateInsertIndex(yOnHost, insertLoc, i, causeView);
      }

      if (insertLoc == -1) {
         insertLoc = count;
      }

      return insertLoc;
   }

   private int updateInsertIndex(int yOnHost, int insertLoc, int i, CauseItem causeView) {
      if (yOnHost < causeView.getOrderKey(this)) {
         insertLoc = i;
      }
      return insertLoc;
   }

   public void invalidateOrder(CauseItem view) {
      if (sortedCache != null) {
         sortedCache = null;
         revalidate();
      }
   }

   /**
    * Order being built by reorderCause; null when no reorder is pending.
    */
   private List<CauseItem> sortedCache = null;

   private static void collectModels(List<CauseItem> viewList, List<FishboneCauseModel> modelList) {
      for (CauseItem item : viewList) {
         FishboneCauseModel cause = item.getCause();

         if (cause != null) {
            modelList.add(cause);
         }
      }
   }

   /**
    * Items with a null cause are skipped; a null or empty list gives an immutable empty list.
    */
   private static List<FishboneCauseModel> toModels(List<CauseItem> list) {
      List<FishboneCauseModel> modelList = null;

      if (list != null && !list.isEmpty()) {
         modelList = new ArrayList<FishboneCauseModel>(list.size());
         collectModels(list, modelList);
      }

      if (modelList == null) {
         modelList = Collections.emptyList();
      }

      return modelList;
   }

   /**
    * Writes the pending order to the model as causes, then clears the cache so iteration returns
    * to the registry order; does nothing when no reorder is pending.
    */
   public void commitOrder() {
      if (sortedCache != null) {
         List<FishboneCauseModel> causes = toModels(sortedCache);
         model.setCauseOrder(causes);
         sortedCache = null;
         revalidate();
      }
   }

   Line2D connectorLine = null;

   public Line2D getConnectorLine() {
      return connectorLine;
   }

   /**
    * Companion to dispose: removes the mouse handler and disposes every cause item, in the cached
    * order if one is pending.
    */
   public void dispose2() {
      removeMouseListener(mouseHandler);
      removeMouseMotionListener(mouseHandler);
      disposeCauseViews();
   }

   private void disposeCauseViews() {
      Iterator<CauseItem> iter = iterateCauseViews();
      if (iter != null && iter.hasNext()) {
         do {
            final CauseItem causeView = iter.next();
            causeView.dispose();
         } while (iter.hasNext());
      }
   }

   public double getSlope() {
      return host.getSpacing();
   }

   public boolean hasCauses() {
      return causeCount() > 0;
   }


   public boolean isEditable() {
      return host.isEditable();
   }


   /**
    * Nothing is deleted unless the confirmation dialog returns Yes.
    */
   public void deleteCause() {
      if (askConfirm()) {
         performDelete();
      }
   }

   /**
    * The undo record is taken before the model removes itself.
    */
   private void performDelete() {
      model.rememberUndoDelete();
      model.deleteFromUI(null);
   }

   private boolean askConfirm() {
      final String message = buildConfirmMessage();
      final String title = Messages.get("Confirm Delete");
      return Dialogs.showConfirm(SwingUtilities.getRoot(this), message, title, JOptionPane.YES_NO_OPTION)
            == JOptionPane.YES_OPTION;
   }

   /**
    * The cause's nickname fills the placeholder of the localized message.
    */
   private String buildConfirmMessage() {
      return Messages.get("Delete \"{0}\"?", new String[]{getCauseName()});
   }

   private String getCauseName() {
      return model.getNickname();
   }

   public JComponent getCanvas() {
      return host.getDiagramCanvas();
   }
}
