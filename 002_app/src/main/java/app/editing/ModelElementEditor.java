package app.editing;

import app.dialog.DialogBase;

import app.workitem.transit.ModelElement2;

/** An editor of a model element put in a dialog: made ready before it is shown, its result read once it is closed. */
public abstract class ModelElementEditor extends DialogBase {

    public abstract void initialize();

    /** The element as edited, its edits written to it (read once the dialog closed with OK). */
    public abstract ModelElement2 getEditedElement();
}
