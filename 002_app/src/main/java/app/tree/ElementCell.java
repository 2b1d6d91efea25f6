package app.tree;

import app.arrow.SavedValue;

/** One end of a connector, where it meets a shape: the arrow head drawn there, if any. */
public class ElementCell {

    private final SavedValue arrowHead;

    public ElementCell(SavedValue arrowHead) {
        this.arrowHead = arrowHead;
    }

    /** The arrow head of this end, or null for a plain end. */
    public SavedValue getArrowHead() {
        return arrowHead;
    }
}
