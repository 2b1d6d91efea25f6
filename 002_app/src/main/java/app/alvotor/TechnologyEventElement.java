/*
 * Event shape for the technology event stencil; createEditPart casts the owner to DiagramEditor
 * and returns a TechnologyEventEditPart for this shape.
 */
package app.alvotor;

import app.layers.EventShape;
import app.priromex.DiagramEditor;
import app.view.Bounds;
import app.view.Owner;

public class TechnologyEventElement extends EventShape {

    public TechnologyEventElement(){
        super("AlvoTorTechnologyEvent");    
    }

    @Override
    public Bounds createEditPart(Owner o) {
        return new TechnologyEventEditPart((DiagramEditor)o, this);
    }
    
}
