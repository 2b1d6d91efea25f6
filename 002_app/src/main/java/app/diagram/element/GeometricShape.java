package app.diagram.element;

import app.diagram.ChildElement;

/**
 * The view of a plain geometric figure (oval, polygon); its subclasses pass their shape type as the key.
 */
public abstract class GeometricShape extends ChildElement {

    protected GeometricShape(String key) {
        super(key);
    }
}
