/*
 * Shape for the technology collaboration stencil: 80 by 40 preferred, 20 by 20 minimum, and no
 * shadow.
 */
package app.alvotor;

import java.awt.Dimension;

import app.nodes.ShapeElement;
import app.priromex.DiagramEditor;
import app.view.Bounds;
import app.view.Owner;

public class CollaborationElement extends ShapeElement {

    public CollaborationElement(){
        super("AlvoTorTechnologyCollaboration");
        setPreferredSize(new Dimension(80,40));
        setMinimumSize(new Dimension(20,20));    
        setShadowed(false);
    }

    /*
        Creating a CollaborationEditPart object and returning it 
        as a Bounds object.
    */
    @Override
    public Bounds createEditPart(Owner o) {
        // The owner must be a DiagramEditor; any other owner makes the cast throw
        // ClassCastException.
        return new CollaborationEditPart((DiagramEditor)o, this);
    }

    
}
