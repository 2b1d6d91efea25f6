/*
 * Listens for mouse events on the header component it is given, registering itself in the
 * constructor. Moving the pointer over the active edge, while the context allows edits, shows a
 * resize cursor; leaving the edge puts the earlier cursor back. A press on the edge starts a drag
 * and records the screen position and the pair's current header sizes. Each drag event then sets
 * the sizes from those start values plus the distance moved. Release ends the drag and notifies
 * the pair once per resized axis.
 */
package app.grid;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

import app.diagram.Diagram;
import app.edit.EditContext;

/**
 * Resizing a matrix header area by dragging its edge: the bottom edge of the column headers, the
 * right edge of the row headers (or both, at the corner), while the chart can be edited.
 */
abstract class EdgeResizer extends MouseInputAdapter {

    /**
     * Width in pixels of the band along the edge that counts as grabbable.
     */
    private static final int EDGE = 4;

    final ScrollPair pair;
    final JComponent component;
    final EditContext context;
    final Diagram diagram;
    private final boolean horizontal;
    private final boolean vertical;
    private int startX;
    private int startY;
    private int startWidth;
    private int startHeight;
    private boolean dragging;
    private Cursor previousCursor;

    EdgeResizer(ScrollPair pair, JComponent component, EditContext context, Diagram diagram, boolean horizontal,
            boolean vertical) {
        this.pair = pair;
        this.component = component;
        this.context = context;
        this.diagram = diagram;
        this.horizontal = horizontal;
        this.vertical = vertical;
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }

    /**
     * With a component 100 wide, a horizontal resizer treats x from 96 to 100 as the right edge;
     * the corner accepts either edge.
     */
    private boolean onEdge(MouseEvent e) {
        boolean right = horizontal && e.getX() >= component.getWidth() - EDGE;
        boolean bottom = vertical && e.getY() >= component.getHeight() - EDGE;
        return right || bottom;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        if (onEdge(e) && context.isAllowed()) {
            // The original cursor is saved only once, so repeated moves over the edge do not
            // overwrite it with the resize cursor.
            if (previousCursor == null) {
                previousCursor = component.getCursor();
            }
            component.setCursor(Cursor.getPredefinedCursor(horizontal && vertical ? Cursor.SE_RESIZE_CURSOR
                    : horizontal ? Cursor.E_RESIZE_CURSOR : Cursor.S_RESIZE_CURSOR));
        } else if (previousCursor != null) {
            component.setCursor(previousCursor);
            previousCursor = null;
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Start values are recorded on every press, but they are used only when this press began a
        // drag.
        dragging = onEdge(e) && context.isAllowed();
        startX = e.getXOnScreen();
        startY = e.getYOnScreen();
        startWidth = pair.getRowHeaderWidth();
        startHeight = pair.getColumnHeaderHeight();
        if (dragging) {
            // A press on the edge is consumed so that other listeners do not also handle it.
            e.consume();
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (!dragging) {
            return;
        }
        if (horizontal) {
            // With a start width of 120, a press at screen x 500 and a drag to 470, the new width
            // is 90; dragging further left stops at 1.
            pair.setRowHeaderWidth(Math.max(1, startWidth + e.getXOnScreen() - startX));
        }
        if (vertical) {
            pair.setColumnHeaderHeight(Math.max(1, startHeight + e.getYOnScreen() - startY));
        }
        e.consume();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (!dragging) {
            return;
        }
        // Drag events only set sizes; the pair is told a resize finished only here, once per drag.
        dragging = false;
        if (horizontal) {
            pair.rowHeaderResized();
        }
        if (vertical) {
            pair.columnHeaderResized();
        }
    }
}
