package app.priromex;

import java.awt.Rectangle;

import app.workitem.transit.ModelElement2;

/**
 * A connector on a diagram editor: a shape joining a source shape to a target shape. Its bounds
 * span the two shapes' centres.
 */
public class Port extends SelectedShape {
    private SelectedShape source;
    private SelectedShape target;

    public Port(DiagramEditor editor, ModelElement2 modelElement, String key) {
        super(editor, modelElement, null, key);
    }

    public SelectedShape getSource() {
        return source;
    }

    public SelectedShape getTarget() {
        return target;
    }

    public void setSource(SelectedShape source) {
        this.source = source;
        updateGeometry();
    }

    public void setTarget(SelectedShape target) {
        this.target = target;
        updateGeometry();
    }

    public boolean isConnected() {
        return source != null && target != null;
    }

    /** Clears both ends, before the connector is placed. */
    public void initialize() {
        source = null;
        target = null;
        setBounds(0, 0, 0, 0);
    }

    /** Fits the bounds around the line between the two ends' centres. */
    public void updateGeometry() {
        if (!isConnected()) {
            return;
        }
        Rectangle r = new Rectangle(source.getCenterX(), source.getY() + source.getHeight() / 2, 0, 0);
        r.add(target.getCenterX(), target.getY() + target.getHeight() / 2);
        r.grow(2, 2);
        setBounds(r);
    }

    @Override
    public void refresh() {
        updateGeometry();
        super.refresh();
    }
}
