package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ConditionModel;
import app.workitem.transit.ModelElement2;

/**
 * A decision table diagram: it shows a decision table (app.workitem.transit.ConditionModel), which it
 * finds in the repository by the table's address (saved with the diagram, "decisionTable").
 */
public class DecisionTableEditor extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "DTBDecisionTableEditorDiagram";

    private DiagramContainerListener containerListener;

    public DecisionTableEditor(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /** The decision table the diagram shows; null where it shows none. */
    public ConditionModel getConditionModel() {
        ModelElement2 table = getModelRepository() == null ? null : getModelRepository().findByAddress(getLink("decisionTable"));
        return table instanceof ConditionModel ? (ConditionModel) table : null;
    }

    /** The table's calculations ("calModel", by address); null where it has none. */
    public app.workitem.transit.DataTableCalModel getCalModel() {
        ModelElement2 model = getModelRepository() == null ? null : getModelRepository().findByAddress(getLink("calModel"));
        return model instanceof app.workitem.transit.DataTableCalModel ? (app.workitem.transit.DataTableCalModel) model : null;
    }

    /** The model element the diagram is kept under (its owner's id, "ownerId"); null where it has none. */
    public ModelElement2 getOwner() {
        String ownerId = getLink("ownerId");
        return ownerId == null || getModelRepository() == null ? null : getModelRepository().findElement(ownerId);
    }

    /** The listener told when the diagram is deleted from the project; null for none. */
    public void setContainerListener(DiagramContainerListener listener) {
        this.containerListener = listener;
    }

    @Override
    public void deleteDiagram(DeleteRequest request) {
        super.deleteDiagram(request);
        if (containerListener != null) {
            containerListener.diagramRemoved(this);
        }
    }
}
