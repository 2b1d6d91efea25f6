/*
 * An undo step that trades a value cell's saved value for a copy held in the action, so repeated
 * swaps move back and forth between two states.
 */
package app.undo;

import app.tree.ValueCell;
import app.value.SavedValue;
import app.history.UndoAction;

/** Swaps the saved value of an element cell with a copy taken at the creation time of the action. */

public class ElementSwapAction extends UndoAction
    {
    private Object       targetRef;
    private SavedValue   savedValue;
    
    public ElementSwapAction(ValueCell target) {
        setTarget(target);
        this.savedValue = copyOf(target.getSavedValue());
        }

    private void setTarget(ValueCell target) {
        targetRef = makeRef(target);    
        }
    
    private ValueCell getTarget() {
        return (ValueCell)deref(targetRef);    
        }
    
    @Override
    public void swap() {
        ValueCell cell = getTarget();
        // The current value is copied before it is replaced, so the action keeps its own copy and
        // not the object the cell holds.
        SavedValue sv = copyOf(cell.getSavedValue());
        // The held copy itself goes to the cell, and the action then keeps the fresh copy in its
        // place.
        cell.setSavedValue(savedValue);
        this.savedValue = sv;    
        }
    
    @Override
    public void dispose() {
        targetRef = null;   
        savedValue = null;
        }

        
    private SavedValue copyOf(SavedValue value) {
        if (value != null)
            return value.copy();
        // A null value is returned as null, so a cell with no saved value is swapped back to null.
        return value;
        }
    
    }
