package v.alvotor;

import app.graph.Element;
import app.priromex.DiagramEditor;
import app.priromex.LinkType;
import app.styled.StyledConnectorView;

/**
 * The view of an access connector: it ends only at elements its access type lets be accessed.
 */
class AccessView extends StyledConnectorView {
    final AccessType accessType;

    AccessView(AccessType accessType, DiagramEditor diagramEditor, LinkType diagramRoot) {
        super(diagramEditor, diagramRoot, "AlvoTorAccess", "AlvoTorDiagram");
        this.accessType = accessType;
    }

    @Override
    public boolean canConnectTo(Element p) {
        return super.canConnectTo(p) && accessType.acceptsTarget(p);
    }
}
