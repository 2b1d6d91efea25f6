package app.tree;

import app.value.SavedValue;

/**
 * A cell whose saved value an undoable change swaps (app.undo.ElementSwapAction; its import of
 * app.tree.ElementCell, a connector end, is pointed here).
 */
public interface ValueCell {

    SavedValue getSavedValue();

    void setSavedValue(SavedValue value);
}
