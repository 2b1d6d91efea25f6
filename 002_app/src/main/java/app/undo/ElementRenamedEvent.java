package app.undo;

import app.workitem.transit.ModelElement2;

/** The rename of a model element, recorded before it (as NicknameEdit): undo puts the old name back. */
public class ElementRenamedEvent extends NicknameEdit {

    public ElementRenamedEvent(ModelElement2 element) {
        super(element);
    }
}
