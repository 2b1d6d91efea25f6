/*
 * Gives the pane's diagram layer its preferred size at an offset of 20 pixels on each axis, scaled
 * by the pane's zoom; for example, 20 becomes 30 at zoom 1.5.
 */
package ui.zoompane;

import java.awt.Dimension;

import app.ui.BoundsVisitor;
import app.widgets.LayoutDelegate;

class PositionLayout extends LayoutDelegate {
    final DiagramPane diagramPane;

    PositionLayout(DiagramPane diagramPane) {
        super();
        this.diagramPane = diagramPane;
    }

    protected void layoutComponents(BoundsVisitor sink) {
        Dimension preferredSize = diagramPane.diagramLayer.getPreferredSize();
        sink.collectBounds(diagramPane.diagramLayer, diagramPane.scale(20), diagramPane.scale(20),
                preferredSize.width, preferredSize.height);
    }
}
