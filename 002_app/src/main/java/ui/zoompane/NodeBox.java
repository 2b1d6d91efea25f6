/*
 * A zoomable panel that draws a rounded, colored box behind one label showing a maturity factor's
 * nickname. A listener on the factor refreshes the label on name or nickname changes; removeNotify
 * unregisters it and addNotify registers it again, so a detached box holds no registration. A
 * double-click opens a NodeEditor on the context's layer, and committing the editor writes the
 * nickname with undo. Deletion goes through a confirmation dialog and an undo transaction. Sizes
 * and positions are multiplied by the context's zoom, and placeAt centers the box on a point and
 * shifts it off an elliptical area.
 */
package ui.zoompane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import app.ui.BoundsVisitor;
import app.widgets.LayoutDelegate;
import app.controls.ZoomableLabel;
import app.controls.ZoomablePanel;
import app.box.Dialogs;
import app.i18n.Messages;
import app.workitem.transit.MaturityFactor;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.MaturityModelElement;
import app.htmlutil.HtmlUtils;
import app.text.TextWrapper;
import app.undo.UndoTransaction;

/**
 * Rounded box showing a maturity factor's nickname, with inline renaming and deletion.
 */
public class NodeBox extends ZoomablePanel implements ItemBinder, NodeEditorHost {
    /**
     * Used for label text only when the factor has no color; when it has one, a contrasting color
     * is computed instead. The editor's text color also comes from here.
     */
    private static final Color TEXT_COLOR = Color.WHITE;
    /**
     * Fill for factors without a color, and the background of the inline editor.
     */
    private static final Color DEFAULT_FILL_COLOR = new Color(137, 183, 219);
    private final MaturityFactor element;
    private final NodeContext context;
    final ZoomableLabel label;
    /**
     * A single instance is kept so it can be removed exactly, and addNotify removes it before
     * adding it so it is never registered twice.
     */
    private final PropertyChangeListener elementListener = new NodeBoxPropertyListener(this);
    private MouseAdapter mouseListener;
    private NodeEditor editor = null;
    /**
     * The paddings and minimum width are unzoomed pixels and pass through scale() wherever they
     * are used.
     */
    private static final int HORIZONTAL_PADDING = 4;
    private static final int VERTICAL_PADDING = 3;
    private static final int CORNER_RADIUS = 5;
    private static final int MIN_WIDTH = 60;
    private final LayoutDelegate nodeLayout = new NodeLayout(this);
    /**
     * Reused by intersection, which resets its frame to the given rectangle on each call.
     */
    private final Ellipse2D ellipse = new Ellipse2D.Float();

    /**
     * Both names trigger a text refresh and revalidation, because the label shows the nickname and
     * its size follows the text.
     */
    void onPropertyChanged(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();
        if ("name".equals(propertyName) || "nickname".equals(propertyName)) {
            updateBounds();
        }
    }

    /**
     * The label is created before initLayout adds it and before updateBounds sets its text, and
     * the listener is registered last. Instances are made through create.
     */
    private NodeBox(MaturityFactor element, NodeContext context) {
        this.element = element;
        this.context = context;
        label = createLabel();
        initLayout();
        updateBounds();
        addMouseListener(createMouseListener());
        this.element.addPropertyChangeListener(elementListener);
    }

    /**
     * Removing the listener first keeps it from being registered twice when the constructor
     * already added it or when the box is re-added. updateBounds then picks up any changes missed
     * while the box was detached.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        element.removePropertyChangeListener(elementListener);
        element.addPropertyChangeListener(elementListener);
        updateBounds();
    }

    @Override
    public void removeNotify() {
        element.removePropertyChangeListener(elementListener);
        super.removeNotify();
    }

    /**
     * Setting the text and revalidating lets NodeLayout recompute the label bounds from the new
     * text size.
     */
    void updateBounds() {
        label.setDisplayText(getNickname());
        revalidate();
    }

    private MouseAdapter createMouseListener() {
        mouseListener = new NodeBoxMouseListener(this);
        return mouseListener;
    }

    void clearSelection() {
        context.clearSelection();
    }

    /**
     * Called on both press and release, because platforms differ on which of the two events
     * reports the popup trigger.
     */
    void showPopupIfTriggered(MouseEvent event) {
        if (event.isPopupTrigger()) {
            new NodePopupMenu(this).show(event.getComponent(), event.getX(), event.getY());
        }
    }

    /**
     * Does nothing while an editor is already open. The editor goes into the context layer's drag
     * layer, above the boxes, and the label is hidden so the text is not shown twice; hideEditor
     * undoes both.
     */
    public void showEditor() {
        if (editor == null) {
            editor = new NodeEditor(this);
            positionEditor();
            getEditorParent().add(editor, JLayeredPane.DRAG_LAYER);
            label.setVisible(false);
        }
    }

    /**
     * Centers the editor on the scaled text width within the box, at the label's top, with the
     * label's width and the editor's preferred height, then converts from label to layer
     * coordinates. Example: a box 100 wide with text 40 wide at zoom 1.0 gives x = 50 - 20 = 30.
     */
    private void positionEditor() {
        editor.setBounds(SwingUtilities.convertRectangle(this.label,
                new Rectangle((int) (this.getWidth() / 2D - this.scaleValue(this.label.getTextSize().getWidth()) / 2D), 0,
                        this.label.getWidth(), this.editor.getPreferredSize().height),
                this.getEditorParent()));
    }

    private JLayeredPane getEditorParent() {
        return context.getLayer();
    }

    /**
     * The font is the look-and-feel label font at 12 points; the editor copies it through
     * getLabelFont.
     */
    private ZoomableLabel createLabel() {
        ZoomableLabel newLabel = newLabel();
        newLabel.setFont(UIManager.getFont("Label.font").deriveFont(12.0F));
        return newLabel;
    }

    private ZoomableLabel newLabel() {
        return new NodeLabel(this);
    }

    /**
     * The text contrasts with the factor's color when it has one; otherwise it is white on the
     * default fill.
     */
    Color getForegroundColor() {
        Color color = this.getModelBackground();
        return color != null ? HtmlUtils.contrastColor(color) : TEXT_COLOR;
    }

    public double getZoom() {
        return context.getZoom();
    }

    private void initLayout() {
        setLayout(null);
        add(label);
    }

    /**
     * Truncates toward zero, e.g. 3 at zoom 1.5 gives 4 (4.5 truncated).
     */
    int scale(int i) {
        if (isZoomed()) {
            i = (int) (i * getZoom());
        }
        return i;
    }

    private boolean isZoomed() {
        return getZoom() != 1D;
    }

    /**
     * Widens the text size to at least the scaled minimum width, e.g. 60 at zoom 2.0 requires 120.
     */
    Dimension measureContent() {
        Dimension dimension = label.getTextSize();
        int minWidth = scale(MIN_WIDTH);
        if (dimension.width < minWidth) {
            dimension.width = minWidth;
        }
        return dimension;
    }

    @Override
    public void doLayout() {
        nodeLayout.layout();
    }

    @Override
    public Dimension getPreferredSize() {
        return isPreferredSizeSet() ? super.getPreferredSize() : computePreferredSize();
    }

    /**
     * Adds the scaled padding once to the layout size, e.g. at zoom 1.0 a 70x16 layout size
     * becomes 74x19.
     */
    private Dimension computePreferredSize() {
        Dimension dimension = nodeLayout.getLayoutSize();
        dimension.width += scale(HORIZONTAL_PADDING);
        dimension.height += scale(VERTICAL_PADDING);
        return dimension;
    }

    public MaturityFactor getElementModel() {
        return element;
    }

    public void onChanged() {}

    public static NodeBox create(MaturityFactor element, NodeContext nodeContext) {
        return new NodeBox(element, nodeContext);
    }

    /**
     * The fill is drawn after the superclass paint, and the caller's color is restored afterwards;
     * the label child is painted on top of it later.
     */
    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Color color = graphics.getColor();
        try {
            paintFill(graphics);
        } finally {
            graphics.setColor(color);
        }
    }

    private void paintFill(Graphics graphics) {
        graphics.setColor(getFillColor());
        graphics.fillRoundRect(0, 0, getWidth(), getHeight(), CORNER_RADIUS, CORNER_RADIUS);
    }

    private Color getFillColor() {
        Color color = this.getModelBackground();
        return color != null ? color : DEFAULT_FILL_COLOR;
    }

    private Color getModelBackground() {
        return element.getColor();
    }

    /**
     * Does nothing when sink or point is null. Otherwise it scales the point and bounds, centers
     * the preferred size on the point (integer halving, so a width of 41 offsets by 20), shifts
     * the box sideways off the ellipse inscribed in the bounds, hands the result to the sink, and
     * reports its right and bottom edges. Example: point (100,50) with a preferred size of 40x20
     * at zoom 1.0 gives (80,40,40,20) before overlap handling.
     */
    public void placeAt(BoundsVisitor sink, Point2D point,
            EdgeSink rightEdge, EdgeSink bottomEdge, Rectangle bounds) {
        if (sink != null && point != null) {
            Point2D scaled = scalePoint(point);
            Rectangle scaledBounds = scaleRect(bounds);
            Dimension preferredSize = getPreferredSize();
            int x = (int) (scaled.getX() - (double) (preferredSize.width / 2));
            int y = (int) (scaled.getY() - (double) (preferredSize.height / 2));
            int width = preferredSize.width;
            int height = preferredSize.height;
            Rectangle placed = new Rectangle(x, y, width, height);
            avoidOverlap(placed, scaledBounds);
            sink.collectBounds(this, placed.x, placed.y, placed.width, placed.height);
            rightEdge.accept(placed.x + placed.width);
            bottomEdge.accept(placed.y + placed.height);
        }
    }

    private Rectangle scaleRect(Rectangle rectangle) {
        if (isZoomed()) {
            rectangle = new Rectangle(scale(rectangle.x), scale(rectangle.y), scale(rectangle.width),
                    scale(rectangle.height));
        }
        return rectangle;
    }

    private Point2D scalePoint(Point2D point) {
        if (isZoomed()) {
            point = new Point2D.Double(scaleValue(point.getX()), scaleValue(point.getY()));
        }
        return point;
    }

    private double scaleValue(double d) {
        if (isZoomed()) {
            d *= getZoom();
        }
        return d;
    }

    /**
     * Only x changes. If the overlap starts right of the box's left edge, the box moves left until
     * its right edge meets the overlap; otherwise it moves to just right of the overlap. Example:
     * box at x 80, width 40, with an overlap starting at x 100 gives x = 80 - (120 - 100) = 60.
     */
    private void avoidOverlap(Rectangle rectangle, Rectangle other) {
        Area area = intersection(rectangle, other);
        if (!area.isEmpty()) {
            Rectangle bounds = area.getBounds();
            if (bounds.x > rectangle.x) {
                rectangle.x -= rectangle.x + rectangle.width - bounds.x;
            } else {
                rectangle.x = bounds.x + bounds.width;
            }
        }
    }

    /**
     * Intersects the box with the ellipse inscribed in the given rectangle, not with the rectangle
     * itself, so the rectangle's corners do not count as overlap.
     */
    private Area intersection(Rectangle rectangle, Rectangle shape) {
        ellipse.setFrame(shape);
        Area area = new Area(ellipse);
        area.intersect(new Area(rectangle));
        return area;
    }

    /**
     * Called by the editor when it finishes; clearing the field lets showEditor open a new editor.
     */
    public void hideEditor() {
        label.setVisible(true);
        editor = null;
    }

    /**
     * Normalizes the text first. A null result, or a name that namesEqual considers equal to the
     * current nickname, is ignored, so no undo entry is recorded for it.
     */
    public void setNickname(String nickname) {
        String s = TextWrapper.normalize(nickname);
        if (s != null && !ArrayUtil.namesEqual(s, getNickname())) {
            element.rememberUndoSetName();
            element.setNickname(s);
        }
    }

    public String getNickname() {
        return element.getNickname();
    }

    public Font getLabelFont() {
        return label.getFont();
    }

    public Color getSelectedColor() {
        return DEFAULT_FILL_COLOR;
    }

    public Color getTextColor() {
        return TEXT_COLOR;
    }

    public void deleteElement() {
        if (this.confirmDelete()) {
            deleteWithUndo();
        }
    }

    /**
     * end runs in finally, so the transaction is closed even if the delete throws; begin runs
     * inside performDelete, within the try.
     */
    private void deleteWithUndo() {
        UndoTransaction transaction = new UndoTransaction();
        try {
            performDelete(transaction);
        } finally {
            transaction.end();
        }
    }

    private void performDelete(UndoTransaction transaction) {
        transaction.begin();
        element.rememberUndoDelete();
        element.delete(null);
    }

    /**
     * True only when deletion is allowed and the dialog answers Yes; otherwise an error dialog may
     * show and false is returned.
     */
    private boolean confirmDelete() {
        boolean confirmed = false;
        if (context.canDelete()) {
            String message = Messages.get("Delete \"{0}\"?", new String[]{getNickname()});
            int i = Dialogs
                    .showConfirmDialog(getRootComponent(), message, Messages.get("Confirm Delete"), JOptionPane.YES_NO_OPTION);
            confirmed = i == JOptionPane.YES_OPTION;
        } else {
            Dialogs.showMessageDialog(getRootComponent(), cannotDeleteMessage(), Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
        }
        return confirmed;
    }

    /**
     * Reports the minimum factor count taken from MaturityModelElement; shown when the context
     * forbids deletion.
     */
    private static String cannotDeleteMessage() {
        String message = Messages.get("Cannot delete because at least {0} maturity factors are required.",
                new String[]{String.valueOf(MaturityModelElement.getMinimumFactorCount())});
        return message;
    }

    private Component getRootComponent() {
        return SwingUtilities.getRoot(this);
    }

    public void moveUp() {
        context.moveUp(element);
    }

    public void moveDown() {
        context.moveDown(element);
    }

    public int getOrder() {
        return context.getOrder();
    }

    /**
     * Removes the listener that handles focus, popups and double-clicks, so the box stops reacting
     * to those mouse actions.
     */
    public void detachMouseListener() {
        removeMouseListener(mouseListener);
    }

    public boolean isRenameAllowed() {
        return context.isRenameAllowed();
    }

    /**
     * Reached from NodeEditor.editorChanged. Editors other than the current one are ignored; for
     * the current one, the box recenters it and asks its text binding to update.
     */
    public void onEditorFinished(NodeEditor nodeEditor) {
        if (nodeEditor == editor && editor != null) {
            positionEditor();
            editor.focusEditor();
        }
    }
}
