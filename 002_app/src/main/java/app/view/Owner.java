package app.view;

import java.util.Collection;

/**
 * What holds figures on a drawing surface: the diagram editor. Figures ask it for the zoom they
 * are drawn at, the figures beside them, and to be laid out and drawn again.
 */
public interface Owner {
    double getZoom();

    Collection<? extends Bounds> getNodes();

    void refresh();
}
