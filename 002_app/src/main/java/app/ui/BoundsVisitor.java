package app.ui;

import java.awt.Component;

/** Receives the bounds of each component a layout pass places or reports, in the given space. */
public interface BoundsVisitor {
    void collectBounds(Component component, int x, int y, int width, int height);
}
