package app.access;

import app.view.LinkSource;

/**
 * Tells how far an element drawn from a shape may be changed, by the shape's diagram: 10 where it
 * may, higher where the diagram is held locked (20) or can't be changed here (30).
 */
public interface ElementLevelProvider {

    int getLevel(LinkSource shape);
}
