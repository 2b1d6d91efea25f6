/*
 * An undo step that snapshots a LineStyle's fill color, line color, width, dash offset, style code
 * and stroke, and trades that snapshot for the live values on each swap, so one swap undoes and
 * the next redoes.
 */
package app.undo;

import java.awt.BasicStroke;
import java.awt.Color;

import app.tree.LineStyle;
import app.history.UndoAction;

/** Swaps the line style values of a cell with the values at the creation time of the action.
  */
  
public class BorderStyleAction extends UndoAction
    {
    /**
     * The target is held through makeRef and read back with deref; dispose clears it along with
     * the object fields.
     */
    private Object targetRef;
    private Color fillColor;
    private Color lineColor;
    private int lineWidth;
    private int dashOffset;
    private int lineStyle;
    private BasicStroke stroke;
    
    public BorderStyleAction(LineStyle target) {
        setTarget(target);
        capture();
        }

    private void setTarget(LineStyle target) {
        targetRef = makeRef(target);    
        }
    
    private LineStyle getTarget() {
        return (LineStyle)deref(targetRef);    
        }
    
    private void capture() {
        LineStyle target = getTarget();
        this.fillColor = target.getFillColor();
        this.lineColor = target.getLineColor();
        this.lineWidth = target.getLineWidth();
        this.dashOffset = target.getDashOffset();
        this.lineStyle = target.getLineStyle();
        this.stroke = target.getStroke();
        }
    
    @Override
    public void swap() {
        Color fillColor0 = this.fillColor;
        Color lineColor0 = this.lineColor;
        int lineWidth0 = this.lineWidth;
        int dashOffset0 = this.dashOffset;
        int lineStyle0 = this.lineStyle;
        BasicStroke stroke0 = this.stroke;
        // capture overwrites the fields with the current state, so the old values are kept in
        // locals first and the next swap restores what is replaced here.
        capture();
        getTarget().apply(lineStyle0,fillColor0,lineColor0,dashOffset0,lineWidth0,true);
        // The stroke is set on its own after apply, so the stored stroke is the one the target
        // ends up with.
        getTarget().setStroke(stroke0);
        }
    
    @Override
    public void dispose() {
        this.fillColor = null;
        this.lineColor = null;
        this.stroke = null;
        this.targetRef = null;
        }

    }
