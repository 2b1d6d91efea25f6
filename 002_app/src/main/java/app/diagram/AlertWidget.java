package app.diagram;

import java.awt.Container;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A mark drawn on a canvas's layer over a view, its icon, telling that something of the view needs
 * attention.
 */
public abstract class AlertWidget extends JComponent {

    private final Icon icon;

    protected AlertWidget(Icon icon) {
        this.icon = icon;
    }

    public Icon getIcon() {
        return icon;
    }

    /** The layer the mark lies on. */
    public Container getLayer() {
        return getParent();
    }

    /** Places the mark where it belongs over its view. */
    public abstract void place();

    @Override
    protected void paintComponent(Graphics g) {
        icon.paintIcon(this, g, 0, 0);
    }
}
