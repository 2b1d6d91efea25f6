package app.crm;

import app.transit.RelationshipModel;
import app.workitem.transit.ModelElement2;

/**
 * The relationship that sets a matrix cell: the relationship element and its model type.
 */
public class CellLink {

    private final ModelElement2 model;

    public CellLink(ModelElement2 model) {
        this.model = model;
    }

    /** The relationship element. */
    public ModelElement2 getModel() {
        return model;
    }

    /** The model type of the relationship. */
    public String getType() {
        return model.getModelType();
    }

    /**
     * Whether the relationship runs against the cell: from the cell's column element to its row
     * element.
     */
    public boolean isBackward(CellValue cell) {
        if (cell.getColumnElement() == null) {
            return false;
        }
        ModelElement2 from = model instanceof RelationshipModel ? ((RelationshipModel) model).getFromModelElement() : null;
        if (from == null) {
            // a relationship that keeps no ends of its own (an architecture access, an imported web
            // diagram's flow) starts where its connector between the two does
            for (app.workitem.transit.ModelView view : model.toModelViewArray()) {
                if (view.getDiagramElement() instanceof app.diagram.DeployedObject) {
                    app.diagram.DeployedObject line = (app.diagram.DeployedObject) view.getDiagramElement();
                    if (joins(line.getFrom(), cell.getColumnElement()) && joins(line.getTo(), cell.getRowElement())) {
                        return true;
                    }
                }
            }
        }
        return from != null && cell.getColumnElement().getId().equals(from.getId());
    }

    private static boolean joins(app.diagram.DiagramElement2 end, app.workitem.transit.MetaModelProxy element) {
        return end != null && end.getModelElement() != null && element != null && element.getId().equals(end.getModelElement().getId());
    }
}
