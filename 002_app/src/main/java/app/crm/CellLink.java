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
        if (!(model instanceof RelationshipModel) || cell.getColumnElement() == null) {
            return false;
        }
        ModelElement2 from = ((RelationshipModel) model).getFromModelElement();
        return from != null && cell.getColumnElement().getId().equals(from.getId());
    }
}
