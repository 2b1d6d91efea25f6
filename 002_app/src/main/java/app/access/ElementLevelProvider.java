package app.access;

import app.view.Insets2;

/**
 * Tells how far an element drawn from a shape may be changed, by the shape's diagram: 10 where it
 * may, higher where the diagram is held locked (20) or can't be changed here (30).
 */
public interface ElementLevelProvider {

    int getLevel(Insets2 shape);
}
