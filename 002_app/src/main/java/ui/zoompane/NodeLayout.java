package ui.zoompane;

import java.awt.Dimension;

import app.controls.BoundsSink;
import app.controls.ComponentLayouter;

class NodeLayout extends ComponentLayouter {
    final NodeBox nodeBox;

    NodeLayout(NodeBox nodeBox) {
        super();
        this.nodeBox = nodeBox;
    }

    /**
     * Offsets 4 and 3 mirror NodeBox's padding constants; the measured size passes through scale
     * again here.
     */
    protected void arrange(BoundsSink sink) {
        Dimension dimension = nodeBox.measureContent();
        sink.setBounds(nodeBox.label, this.nodeBox.scale(4), this.nodeBox.scale(3),
                this.nodeBox.scale(dimension.width), this.nodeBox.scale(dimension.height));
    }
}
