/*
 * An undo step that reads a text element's current fill color and font into the action before
 * writing the stored ones back, so consecutive swaps toggle between two states. The font is stored
 * as the same object the target returns and is not copied as in FontAction.
 */
package app.undo;

import java.awt.Color;
import java.awt.Font;

import app.diagram.element.TextStyled;
import app.history.UndoAction;

/** Swaps the fill color and font of a text element with the values
  * at the creation time of the action.
  */
  
public class TextStyleAction extends UndoAction
    {
    private Object targetRef;
    private Color fillColor;
    private Font font;
    
    public TextStyleAction(TextStyled target) {
        setTarget(target);
        this.fillColor = target.getFillColor();
        this.font = target.getFont();    
        }

    private void setTarget(TextStyled target) {
        targetRef = makeRef(target);
        }
    
    private TextStyled getTarget() {
        return (TextStyled)deref(targetRef);    
        }
    
    @Override
    public void dispose() {
        this.targetRef = null;
        this.fillColor = null;
        this.font = null;
        }
    
    @Override
    public void swap() {
        Color fc = this.fillColor;
        Font lf = this.font;
        
        TextStyled target = this.getTarget();
        // The current values are read before the setters run, so they are not lost when the stored
        // values are written.
        this.fillColor = target.getFillColor();
        this.font = target.getFont();
        
        target.setFillColor(fc);
        target.setFont(lf);
        }
    
    }
