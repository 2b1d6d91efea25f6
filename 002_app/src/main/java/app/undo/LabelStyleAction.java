/*
 * An undo step that snapshots a label style's fill color, text, size and offset, and trades that
 * snapshot for the live values on each swap.
 */
package app.undo;

import java.awt.Color;

import app.tree.LabelStyle;
import app.history.UndoAction;

/** Swaps the style values of the cell to the values at the creation 
  * time of the action.
  */
  
public class LabelStyleAction extends UndoAction
    {
    private Object targetRef;
    private Color fillColor;
    private String text;
    private int size;
    private int offset;
    
    public LabelStyleAction(LabelStyle target) {
        setTarget(target);      
        capture();
        }

    private void setTarget(LabelStyle target) {
        targetRef = makeRef(target);
        }
    
    private LabelStyle getTarget() {
        return (LabelStyle)deref(targetRef);    
        }
    
    private void capture() {
        LabelStyle target = getTarget();
        this.fillColor = target.getFillColor();
        this.text = target.getText();
        this.size = target.getSize();
        this.offset = target.getOffset();
        }
    
    @Override
    public void swap() {
        Color fillColor0 = this.fillColor;
        String text0 = this.text;
        int size0 = this.size;
        int offset0 = this.offset;
        // capture overwrites the fields with the current state, so the old values wait in locals
        // and the next swap restores what apply replaces.
        capture();
        // apply takes its arguments in the order text, offset, size and color, which is not the
        // order in which capture reads them.
        getTarget().apply(text0,offset0,size0,fillColor0);
        }
    
    @Override
    public void dispose() {
        this.targetRef = null;
        this.fillColor = null;
        this.text = null;
        }

    }
