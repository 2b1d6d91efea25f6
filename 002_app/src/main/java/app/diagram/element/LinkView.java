package app.diagram.element;

import app.diagram.ChildElement;

/**
 * The view of a link between shapes (an edge view's base); its subclasses pass their shape type as the key.
 */
public abstract class LinkView extends ChildElement {

    protected LinkView(String key) {
        super(key);
    }
}
