/*
 * Shape for the technology process stencil. Its overrides give ProcessShape the shape code 3, the
 * diagram's technology process option and its type checks: only ProcessItem data counts as a
 * source and only TechnologyProcessEditPart views count as targets.
 */
package app.alvotor;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.element.ProcessItem;
import app.layers.ProcessShape;
import app.priromex.DiagramEditor;
import app.view.Bounds;
import app.view.Owner;
import app.view.ViewItem;

public class TechnologyProcessElement extends ProcessShape {
 
    public TechnologyProcessElement(){
         super("AlvoTorTechnologyProcess");
    }

    @Override
    public Bounds createEditPart(Owner o) {
        return new TechnologyProcessEditPart((DiagramEditor)o, this);
    }

    @Override
    protected int getShapeCode() {
        return 3;
    }

    @Override
    protected int getElementForIndex(DiagramElement data) {
        return data.getShowTechnologyProcessOption();
    }

    @Override
    protected boolean acceptsSource(ChildElement data) {
        return data instanceof ProcessItem;
    }

    @Override
    protected int getTypeCode(ChildElement data) {
        // The cast is unchecked; data that is not a ProcessItem throws ClassCastException, and
        // acceptsSource is the test that screens for it.
        return ((ProcessItem) data).getOption();
    }

    @Override
    protected boolean acceptsTarget(ViewItem target) {
        return target instanceof TechnologyProcessEditPart;
    }

    
    
}
