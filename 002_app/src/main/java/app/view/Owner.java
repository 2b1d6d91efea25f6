package app.view;

import java.util.Collection;

import javax.swing.JComponent;

/**
 * What holds figures on a drawing surface: the diagram editor. Figures ask it for the zoom they
 * are drawn at, the figures beside them, and to be laid out and drawn again.
 */
public abstract class Owner extends JComponent {
    public abstract double getZoom();

    public abstract Collection<? extends Bounds> getNodes();

    public abstract void refresh();
}
