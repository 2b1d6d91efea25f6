/*
 * Technology-layer shape for the AlvoTorNode stencil, sized and laid out by TechnologyElementBase,
 * whose edit part is a NodeEditPart.
 */
package app.alvotor;

import app.priromex.DiagramEditor;
import app.view.Bounds;
import app.view.Owner;

public class NodeElement extends TechnologyElementBase {

	public NodeElement(){
		super("AlvoTorNode");
	}

    @Override
    public Bounds createEditPart(Owner o) {
        return new NodeEditPart((DiagramEditor)o,this); 
    }
}
