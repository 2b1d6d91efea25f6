/*
 * Capability edit part whose constructor, after the base setup, puts an 18-unit right inset on the
 * view handler and skips this when there is none.
 */
package alvotor.strategy;

import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;
import app.view.ViewHandler;

public class CapabilityEditPart extends StrategyEditPart {

    public CapabilityEditPart(DiagramEditor owner, ShapeDefinition parent) {
        super(owner, parent);
        ViewHandler handler = getViewHandler();
        if (handler != null) {
            handler.setRightInset(18);
        }
    }
    
}
