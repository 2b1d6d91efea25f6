package app.value;

/** A value an element cell keeps, which an undoable change holds a copy of (app.undo.ElementSwapAction). */
public interface SavedValue {

    /** A copy of this value that later changes to this one leave alone. */
    SavedValue copy();
}
