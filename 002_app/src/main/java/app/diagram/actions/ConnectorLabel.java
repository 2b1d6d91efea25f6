package app.diagram.actions;

import java.awt.Color;

import app.diagram.ShapeLabel;
import app.priromex.Port;
import app.tree.LabelStyle;

/**
 * The label of a connector on a diagram's window, as an undoable label change sees it
 * (app.undo.LabelStyleAction): the label its diagram connector keeps (saved with it), laid out and
 * drawn again on each change.
 */
final class ConnectorLabel implements LabelStyle {

    private final Port connector;

    ConnectorLabel(Port connector) {
        this.connector = connector;
    }

    private ShapeLabel label() {
        return connector.getLink().getLabel();
    }

    public Color getFillColor() {
        return label().getFillColor();
    }

    public String getText() {
        return label().getText();
    }

    public int getSize() {
        return label().getSize();
    }

    public int getOffset() {
        return label().getOffset();
    }

    /** Gives the label the text, offset, size and fill; marks the connector changed. */
    public void apply(String text, int offset, int size, Color fillColor) {
        label().apply(text, offset, size, fillColor);
        connector.getLink().setModified(true);
        connector.updateGeometry();
        connector.repaint();
    }
}
