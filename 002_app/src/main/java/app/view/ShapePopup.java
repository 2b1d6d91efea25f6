package app.view;

import java.awt.Component;

import javax.swing.JPopupMenu;

/** A popup menu shown over a shape of a diagram editor; it knows the shape it was last shown on. */
public class ShapePopup extends JPopupMenu {
    private static final long serialVersionUID = 1L;
    private Bounds shape;

    /** The shape the popup was last shown on; null before it was shown on one. */
    public Bounds getShape() {
        return shape;
    }

    @Override
    public void show(Component invoker, int x, int y) {
        shape = invoker instanceof Bounds ? (Bounds) invoker : null;
        super.show(invoker, x, y);
    }
}
