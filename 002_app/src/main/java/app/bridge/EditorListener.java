package app.bridge;

import app.workitem.transit.ModelElement2;

/** Told when the model element editor dialog closes with its edited element. */
public interface EditorListener {

    void elementEdited(ModelElement2 element);
}
