/*
 * Abstract base for the capability and course-of-action edit parts; it only passes the editor and
 * shape definition on to BaseEditPart.
 */
package alvotor.strategy;

import app.nodes.BaseEditPart;
import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;

public abstract class StrategyEditPart extends BaseEditPart {

    /*
        Constructor with diagram editor and shape definition
    */
    protected StrategyEditPart(DiagramEditor owner, ShapeDefinition parent) {
        super(owner, parent);
    }
    
}
