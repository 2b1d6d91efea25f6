package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A node of a diagram's model that holds other nodes as its children: a group of a process
 * diagram ("BPGroup") or a drawer of a documentation cabinet ("DocumentationCabinetDrawer"), which
 * deliverables name as their module. Its properties are those its descriptor declares.
 */
public class DiagramElement extends ConnectableElement {

    public DiagramElement(ModelContext context) {
        super(context);
    }
}
