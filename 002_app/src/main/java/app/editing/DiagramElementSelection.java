package app.editing;

import app.diagram.DiagramElement2;

/** A shape the user selected in answer to a request. */
public class DiagramElementSelection {

    private final DiagramElement2 element;

    public DiagramElementSelection(DiagramElement2 element) {
        this.element = element;
    }

    public DiagramElement2 getElement() {
        return element;
    }
}
