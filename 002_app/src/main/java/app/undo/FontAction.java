/*
 * An undo step that keeps a copy of a model object's font and trades it for the current font on
 * each swap. Unlike the other actions here, it holds the target directly and not through makeRef.
 */
package app.undo;

import java.awt.Font;

import app.diagram.element.ModelObject;
import app.history.UndoAction;

/** Swaps the font of a model object with a copy taken
  * at the creation time of the action.
  */
  
public class FontAction extends UndoAction
    {
    private ModelObject target;
    private Font font;
    
    public FontAction(ModelObject target) {
        init(target);    
        }

    private void init(ModelObject target) {
        setTarget(target);
        setFont(copyFont(target.getFont()));    
        }

    private Font copyFont(Font font) {
        if (font != null)
            return new Font(font.getName(),font.getStyle(),font.getSize());
        return null;
        }
    
    private void setTarget(ModelObject target) {
        this.target = target;   
        }
    
    private ModelObject getTarget() {
        return target;
        }
    
    private void setFont(Font font) {
        this.font = font;
        }
    
    private Font getFont() {
        return font;
        }
    
    @Override
    public void swap() {
        ModelObject target = getTarget();
        Font ref = getFont();
        // init stores a copy of the current font before the saved one is set, so the next swap
        // puts the current font back.
        this.init(target);
        target.setFont(ref);
        }
    
    @Override
    public void dispose() {
        setTarget((ModelObject)null);
        setFont((Font)null);
        }

    }
