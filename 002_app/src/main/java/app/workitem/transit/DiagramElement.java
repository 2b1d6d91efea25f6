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

    /** The context of a type of these nodes: they hold the references (attached files) ("references"). */
    public static ModelContext createContext(String type) {
        ModelContext context = new ModelContext(DiagramElement.class, type);
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("references", 6, "references", new String[] {ModelItem.MODEL_TYPE}));
        return context;
    }

    /** The references (attached files); null when there are none and create is false. */
    public ReferenceList getReferenceList(boolean create) {
        return (ReferenceList) getModelPropertyAsMetaModelElementCollection("references", create);
    }

    /** How many references the node holds. */
    public int getCount() {
        ReferenceList list = getReferenceList(false);
        return list == null ? 0 : list.size();
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return "references".equals(name) ? new ReferenceList(list) : super.r_typedList(name, list);
    }

    /**
     * The shape that shows this element on a diagram of the holder: the model names no master
     * view of its own, so it is the first shape found, diagram by diagram in the holder's order;
     * null when no diagram shows the element.
     */
    public app.diagram.DiagramElement2 getMasterModelViewOrFirstModelViewDiagramElement(app.diagram.DiagramHolder holder) {
        for (app.diagram.Diagram diagram : holder.getDiagrams()) {
            for (app.diagram.DiagramElement2 shape : diagram.getDiagramElements()) {
                if (shape.getModelElement() == this) {
                    return shape;
                }
            }
        }
        return null;
    }
}
