/*
 * A label that reads its color and zoom from its NodeBox on every call, so a factor color change
 * needs no setter call.
 */
package ui.zoompane;

import java.awt.Color;

import app.controls.ZoomableLabel;

class NodeLabel extends ZoomableLabel {
    final NodeBox nodeBox;

    NodeLabel(NodeBox nodeBox) {
        super();
        this.nodeBox = nodeBox;
    }

    @Override
    public Color getForeground() {
        return nodeBox.getForegroundColor();
    }

    public double getZoom() {
        return nodeBox.getZoom();
    }
}
