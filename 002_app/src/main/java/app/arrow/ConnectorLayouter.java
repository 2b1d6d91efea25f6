/*
 * Layout delegate for a cause view: it places the bottom connector, then the header beside the
 * start of that connector's line, then each sub-cause item in a column under the header. The steps
 * run in that order because the header step leaves right, bottom and top, which the sub-cause step
 * reads as its starting x and y; x and y then advance per item. When the view has a badge, its
 * line follows the connector, and owner.connectorLine holds the badge's local line only while the
 * items are laid out.
 */
package app.arrow;

import java.awt.Dimension;
import java.awt.geom.Line2D;
import java.util.Iterator;

import app.ui.BoundsVisitor;
import app.widgets.LayoutDelegate;

class ConnectorLayouter extends LayoutDelegate {
    /**
     * Reused buffer: both the header step and the badge update overwrite it with the converted
     * connector line.
     */
    private final Line2D connector = new Line2D.Float();

    private int x;
    private int y;

    private int right;
    private int bottom;
    private int top;
    final CauseView owner;

    ConnectorLayouter(CauseView view) {
        this.owner = view;
    }

    @Override
    protected void layoutComponents(BoundsVisitor visitor) {
        CauseView view = getOwner();
        layoutConnector(visitor, view);
        layoutHeader(visitor, view);
        layoutCauses(visitor);
    }

    private void layoutCauses(BoundsVisitor visitor) {
        Iterator iterator =
                owner.iterateCauseViews();
        // With no iterator or no items, x, y and connectorLine are left untouched.
        if (iterator != null && iterator.hasNext()) {
            x = startX();
            y = top;
            CauseView view = getOwner();
            try {
                layoutCauseViews(visitor, iterator, view);
            } finally {
                // Cleared in finally, so connectorLine is set only during item layout, even if an
                // item's layout throws.
                owner.connectorLine = null;
            }
        }
    }

    private void layoutCauseViews(BoundsVisitor visitor,
                                  Iterator<CauseItem> iterator, CauseView view) {
        if (owner.causeBadge != null) {
            owner.causeBadge.updateLine(owner.bottomConnector
                    .convertLine(view, connector), view);
            owner.connectorLine = owner.causeBadge
                    .toLocal(view, connector);
        }

        CauseItem cause;
        // A do-while is safe here because the caller already checked hasNext; cause ends as the
        // last item, which the badge uses for its bounds.
        do {
            cause = iterator.next();
            layoutCause(visitor, view, cause);
        } while (iterator.hasNext());

        if (owner.causeBadge != null) {
            owner.causeBadge.addBounds(visitor, view, cause);
        }
    }

    private int startX() {
        // Starts at the header edge away from the line's start: headerX plus width on the right
        // side, headerX on the left.
        return isRight() ? bottom : right;
    }

    private void layoutCause(BoundsVisitor visitor,
                             CauseView view, CauseItem cause) {
        cause.setShowBadge(owner.causeBadge != null);
        cause.layout(visitor, view, x, y);

        advance();
        // With an item 20 high and a UI scale of 1, the next item starts 24 below this one.
        y += cause.getItemHeight() + owner.scaleValue(4);
    }

    // each further cause is shifted sideways, away from the arrow's side
    private void advance() {
        int step = owner.scaleValue(15);
        if (isRight()) {
            x -= step;
        } else {
            x += step;
        }
    }

    private boolean isRight() {
        return owner.alignment == Side.RIGHT;
    }

    private void layoutConnector(BoundsVisitor visitor,
                                 CauseView view) {
        owner.bottomConnector.addBounds(visitor, view);
    }

    private void layoutHeader(BoundsVisitor visitor,
                              CauseView view) {
        Line2D line = owner.bottomConnector
                .convertLine(view, connector);
        Dimension preferredSize = owner.topConnector.getPreferredSize();
        int width = preferredSize.width;
        int height = preferredSize.height;
        // For a line starting at x 200, a gap of 4 and a header 80 wide, headerX is 204 on the
        // right side and 116 on the left.
        int headerX = (int) computeHeaderX(line, preferredSize);

        float rowHeight = owner.topConnector.getRowHeight();
        // Subtracting half a row height centres the header's first text row on the line's start.
        int headerY = (int) (line.getY1() - rowHeight/2.0f);
        visitor.collectBounds(owner.topConnector,
                headerX, headerY, width, height);
        // right gets the header's left edge, bottom its right edge, and top its lower edge, for
        // startX and layoutCauses.
        right = headerX;
        bottom = headerX +width;
        top = headerY + height;
    }

    private double computeHeaderX(Line2D line,
                                  Dimension dimension) {
        int gap = owner.scaleValue(4);
        double result;
        if (isRight()) {
            result = line.getX1() + gap;
        } else {
            result = line.getX1() - gap - dimension.width;
        }
        return result;
    }

    private CauseView getOwner() {
        return owner;
    }

}
