package app.alvotor;

import app.priromex.DiagramEditor;
import app.view.Bounds;
import app.view.Owner;

//Create an element to system software component in the technology layer of the Alvotor model.
public class SystemSoftwareElement extends TechnologyElementBase {

    public SystemSoftwareElement(){
        super("AlvoTorSystemSoftware");
    }

    //Edit part of the system software element
    @Override
    public Bounds createEditPart(Owner o) {
        return new SystemSoftwareEditPart((DiagramEditor)o,this);
    }

  
}
