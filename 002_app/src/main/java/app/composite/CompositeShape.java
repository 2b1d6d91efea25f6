package app.composite;

/** A figure made of parts (its handler, a CompositeController, builds them from its model element). */
public interface CompositeShape {
}
