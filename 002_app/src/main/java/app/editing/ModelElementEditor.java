package app.editing;

import app.dialog.DialogBase;

import app.workitem.transit.ModelElement2;

/** An editor of a model element put in a dialog: made ready before it is shown, its result read once it is closed. */
public abstract class ModelElementEditor extends DialogBase {

    public abstract void initialize();

    public abstract ModelElement2 getResult();
}
