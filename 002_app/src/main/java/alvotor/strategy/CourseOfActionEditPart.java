/*
 * Course-of-action edit part that sets a 25-unit right inset on the view handler when one exists;
 * 25 is where the icon's curve starts, width - 2 - 18 - 5.
 */
package alvotor.strategy;

import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;
import app.view.ViewHandler;

public class CourseOfActionEditPart extends StrategyEditPart {

    public CourseOfActionEditPart(DiagramEditor owner, ShapeDefinition parent) {
        super(owner, parent);
        ViewHandler handler = getViewHandler();
        if (handler != null) {
            handler.setRightInset(25);
        }
    }
    
}
