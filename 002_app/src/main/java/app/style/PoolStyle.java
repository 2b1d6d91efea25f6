package app.style;

import app.diagram.ChildElement;

/** The style of a pool shape of a process diagram. */
public class PoolStyle extends ShapeStyle {

    public PoolStyle(ChildElement element) {
        super(element);
    }

    /** The pool's caption: its model element's name. */
    public String getLabel() {
        return element.getModelElement() == null ? "" : element.getModelElement().getName();
    }
}
