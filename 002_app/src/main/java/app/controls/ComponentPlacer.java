package app.controls;

import java.awt.Component;

/** Places a child component at the bounds a hand-made layout works out. */
public interface ComponentPlacer {
    void place(Component component, int x, int y, int width, int height);
}
