package app.diagram.element;

import app.diagram.ChildElement;

/**
 * The view of a pin on an action (an input or output pin view's base); its subclasses pass their shape type as the key.
 */
public abstract class PinView extends ChildElement {

    protected PinView(String key) {
        super(key);
    }
}
