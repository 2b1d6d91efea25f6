/*
 * An undo step that snapshots a stroke style's width, line color, stroke, join style and miter
 * limit, and trades that snapshot for the live values on each swap, so one swap undoes and the
 * next redoes.
 */
package app.undo;

import java.awt.BasicStroke;
import java.awt.Color;

import app.tree.ModelCell;
import app.tree.StrokeStyle;
import app.history.UndoAction;

/** Swaps line style values of a cell to the values at the creation 
  * time of the action.
  */
  
public class StrokeStyleAction extends UndoAction
    {
    private Object targetRef;
    private int width;
    private Color lineColor;
    private BasicStroke stroke;
    private int joinStyle;
    private float miterLimit;
    
    public StrokeStyleAction(StrokeStyle target) {
        setTarget(target);
        capture();
        }

    private void setTarget(StrokeStyle target) {
        targetRef = makeRef(target);    
        }
    
    private StrokeStyle getTarget() {
        return (StrokeStyle)deref(targetRef);    
        }
    
    private void capture() {
        StrokeStyle target = getTarget();
        this.width = target.getWidth();
        this.lineColor = target.getLineColor();
        this.stroke = target.getStroke();
        this.joinStyle = target.getJoinStyle();
        this.miterLimit = target.getMiterLimit();
        }
    
    @Override
    public void swap() {
        int width0 = this.width;
        Color lineColor0 = this.lineColor;
        BasicStroke stroke0 = this.stroke;
        int joinStyle0 = this.joinStyle;
        float miterLimit0 = this.miterLimit;
        // capture overwrites the fields with the present state, so the previous values are moved
        // to locals first and the next swap restores what is replaced here.
        capture();
        StrokeStyle target = getTarget();
        // Saves unless the target is a ModelCell whose model object is locked.
        boolean save = true;
        if (target instanceof ModelCell) {
            ModelCell cell = (ModelCell)target;
            // getModelObject is used without a null check, so a ModelCell reaching this point must
            // have a model object.
            save = !cell.getModelObject().isLocked(); 
            }
        // The values are applied whether or not the object is locked; only the save flag depends
        // on the lock.
        target.apply(stroke0,miterLimit0,lineColor0,width0,joinStyle0,save);
        }
    
    @Override
    public void dispose() {
        this.lineColor = null;
        this.targetRef = null;
        this.stroke = null;
        }

    }
