package ui.zoompane;

import java.awt.Dimension;

import app.controls.BoundsSink;
import app.controls.ComponentLayouter;

class PositionLayout extends ComponentLayouter {
    final DiagramPane diagramPane;

    PositionLayout(DiagramPane diagramPane) {
        super();
        this.diagramPane = diagramPane;
    }

    protected void arrange(BoundsSink sink) {
        // Places the layer at a 20-pixel margin scaled by zoom, sized to its own preferred size.
        Dimension preferredSize = diagramPane.diagramLayer.getPreferredSize();
        sink.setBounds(diagramPane.diagramLayer, diagramPane.scale(20), diagramPane.scale(20),
                preferredSize.width, preferredSize.height);
    }
}
