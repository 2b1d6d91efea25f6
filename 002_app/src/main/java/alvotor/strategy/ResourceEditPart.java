/*
 * Resource edit part built on StrategyElementPart: it opts out of using the minimum size and, when
 * a view handler exists, sets a 23-unit right inset.
 */
package alvotor.strategy;

import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;
import app.view.ViewHandler;

public class ResourceEditPart extends StrategyElementPart {

    @Override
    protected boolean usesMinimumSize(){
        return false;
    }

    public ResourceEditPart(DiagramEditor owner, ShapeDefinition parent) {
        super(owner, parent);
        ViewHandler handler = getViewHandler();
        if (handler != null) {
            handler.setRightInset(23);
        }
    }
    
}
