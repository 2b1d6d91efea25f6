package app.diagram.element;

import app.diagram.ChildElement;

/**
 * The view of a shape that holds other shapes (a package view's base); its subclasses pass their shape type as the key.
 */
public abstract class ContainerView extends ChildElement {

    protected ContainerView(String key) {
        super(key);
    }
}
