package app.workitem;

import app.diagram.SubDiagram;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.SubDiagramModel;

/** The model a sub diagram keeps beside its shapes: the element it is linked to, where that is a SubDiagramModel. */
public final class SubDiagramHelper {

    private SubDiagramHelper() {
    }

    public static SubDiagramModel getSubModel(SubDiagram diagram, boolean create) {
        ModelElement2 linked = diagram.getLinkedElement();
        return linked instanceof SubDiagramModel ? (SubDiagramModel) linked : null;
    }

    public static void setSubModel(SubDiagram diagram, SubDiagramModel model) {
        diagram.setLinkedElement(model);
    }
}
