/*
 * Places the box's single label at scaled offset (4, 3), matching the paddings in NodeBox, with
 * the width and height from measureContent passed through scale.
 */
package ui.zoompane;

import java.awt.Dimension;

import app.ui.BoundsVisitor;
import app.widgets.LayoutDelegate;

class NodeLayout extends LayoutDelegate {
    final NodeBox nodeBox;

    NodeLayout(NodeBox nodeBox) {
        super();
        this.nodeBox = nodeBox;
    }

    protected void layoutComponents(BoundsVisitor sink) {
        Dimension dimension = nodeBox.measureContent();
        sink.collectBounds(nodeBox.label, this.nodeBox.scale(4), this.nodeBox.scale(3),
                this.nodeBox.scale(dimension.width), this.nodeBox.scale(dimension.height));
    }
}
