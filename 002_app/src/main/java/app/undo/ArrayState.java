package app.undo;

import app.diagram.ChildElement;

/**
 * The saved state of a child list: its children in their order.
 */
public class ArrayState implements State {

    private ChildElement[] elements = new ChildElement[0];

    public ChildElement[] getElements() {
        return elements;
    }

    public void setElements(ChildElement[] elements) {
        this.elements = elements;
    }
}
