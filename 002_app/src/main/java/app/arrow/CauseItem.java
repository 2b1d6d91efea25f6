package app.arrow;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import app.ui.BaseComponent;
import app.ui.BoundsVisitor;
import app.workitem.transit.FishboneCauseModel;
import app.workitem.transit.ModelElementSet;

/**
 * The view of a sub-cause inside the cause view that holds it: the sub-cause's name, renamed in
 * place on a double click, over a horizontal arrow that points at the cause's bone, or at the
 * connector joining the sub-cause arrows when the cause shows one. Dragging it up or down
 * reorders the sub-causes; Escape drops the drag.
 */
public class CauseItem extends BaseComponent implements ZoomContext, ArrowAnchor {
    private static final int ARROW_LENGTH = 30;
    private static final int ARROW_GAP = 8;

    private final ProjectMouseHost host;
    private final FishboneCauseModel cause;
    private final EditableCauseLabel label;
    private final ArrowPainter painter = new ArrowPainter();
    private final Point2D pointBuffer = new Point2D.Float();
    private final MouseAdapter mouseHandler = new ItemMouseHandler();
    private final KeyAdapter escapeHandler = new EscapeHandler();
    private boolean showBadge;
    private boolean dragging;
    /** The arrow's length, at this zoom, that the last layout gave it to reach the connector. */
    private int arrowLength = -1;
    /** The y, in the cause view, that the last layout pass gave the view (measuring passes too). */
    private int layoutY;

    CauseItem(ProjectMouseHost host, FishboneCauseModel cause) {
        this.host = host;
        this.cause = cause;
        setLayout(null);
        label = EditableCauseLabel.create(this, cause);
        add(label);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
    }

    public FishboneCauseModel getCause() {
        return cause;
    }

    public JLayeredPane getLayerPane() {
        return host.getLayerPane();
    }

    public double getZoom() {
        return host.getZoom();
    }

    public boolean isEditable() {
        return host.isEditable();
    }

    public JComponent getComponent() {
        return this;
    }

    public Side getSide() {
        return host.getAlignment();
    }

    /** The height, in the parent's space, of the arrow the connector meets. */
    public int getConnectionY() {
        return layoutY + arrowY();
    }

    private int arrowY() {
        return label.getPreferredSize().height + scaled(ARROW_GAP) / 2;
    }

    private int scaled(int value) {
        return (int) (value * getZoom());
    }

    /** Whether the cause joins its sub-cause arrows with a connector, which the arrows then reach. */
    public void setShowBadge(boolean show) {
        if (show != showBadge) {
            showBadge = show;
            revalidate();
        }
    }

    public int getItemHeight() {
        return getPreferredSize().height;
    }

    /** The place of the sub-cause among its cause's sub-causes. */
    public int getSortKey() {
        ModelElementSet causes = host.getModel() != null ? host.getModel().getSubCauses(false) : null;
        return causes != null ? causes.indexOfMetaModelElement(cause) : -1;
    }

    /** The middle of the view's height in the given view's space: a drag above it inserts before it. */
    public int getOrderKey(JComponent view) {
        return SwingUtilities.convertPoint(this, 0, getHeight() / 2, view).y;
    }

    /** Selects the sub-cause for naming: its in-place editor opens, for a new one when forward. */
    public void setSelected(boolean selected) {
        label.beginEdit(selected);
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Dimension size = label.getPreferredSize();
        int arrow = arrowLength >= 0 ? arrowLength : scaled(ARROW_LENGTH);
        return new Dimension(Math.max(size.width, arrow), size.height + scaled(ARROW_GAP));
    }

    /**
     * Places the view under its cause's header, at x, y of the cause view: it starts at x and
     * grows toward the bone, so that with a connector its arrow ends on the connector.
     */
    public void layout(BoundsVisitor visitor, JComponent view, int x, int y) {
        boolean right = getSide() == Side.RIGHT;
        Line2D connector = host.getConnectorLine();
        arrowLength = -1;
        if (showBadge && connector != null) {
            double end = LineGeometry.pointAtY(connector, y + arrowY(), pointBuffer).getX();
            arrowLength = Math.max(scaled(ARROW_LENGTH) / 2, (int) Math.abs(end - x));
        }
        Dimension size = getPreferredSize();
        layoutY = y;
        visitor.collectBounds(this, right ? x - size.width : x, y, size.width, size.height);
    }

    @Override
    public void doLayout() {
        Dimension size = label.getPreferredSize();
        int x = getSide() == Side.RIGHT ? getWidth() - size.width : 0;
        label.setBounds(x, 0, size.width, size.height);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        if (graphics instanceof Graphics2D) {
            int y = arrowY();
            // the arrow runs from the far end to the end nearest the bone
            if (getSide() == Side.RIGHT) {
                painter.paint((Graphics2D) graphics, getWidth(), y, 0, y);
            } else {
                painter.paint((Graphics2D) graphics, 0, y, getWidth(), y);
            }
        }
    }

    public void dispose() {
        removeMouseListener(mouseHandler);
        removeMouseMotionListener(mouseHandler);
        label.dispose();
    }

    @Override
    public Container getParent() {
        return super.getParent();
    }

    private void endDrag(boolean commit) {
        dragging = false;
        removeKeyListener(escapeHandler);
        if (commit) {
            host.commitOrder();
        } else {
            host.invalidateOrder(this);
        }
    }

    private class ItemMouseHandler extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
            requestFocusInWindow();
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e) && isEditable()) {
                if (!dragging) {
                    dragging = true;
                    addKeyListener(escapeHandler);
                }
                host.reorderCause(e, CauseItem.this);
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (dragging && SwingUtilities.isLeftMouseButton(e)) {
                endDrag(true);
            }
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && label.canEdit()) {
                label.beginEdit(false);
            }
        }
    }

    private class EscapeHandler extends KeyAdapter {
        @Override
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE && dragging) {
                endDrag(false);
            }
        }
    }
}
