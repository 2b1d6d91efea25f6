package app.history;

import app.undo.UndoLabel;

/**
 * What an edit is, for the undo history: the name Undo and Redo list it under ("Add row item"),
 * the element it was made on (null when it spans several) and its kind (0 a plain edit).
 * A transaction is given it before it opens (UndoTransaction.setDescriptor).
 */
public class UndoDescriptor extends UndoLabel {

    private final Object element;
    private final int kind;

    public UndoDescriptor(Object element, String name, int kind) {
        super(name);
        this.element = element;
        this.kind = kind;
    }

    /** The element the edit was made on, or null. */
    public Object getElement() {
        return element;
    }

    /** The edit's kind, 0 for a plain one. */
    public int getKind() {
        return kind;
    }
}
