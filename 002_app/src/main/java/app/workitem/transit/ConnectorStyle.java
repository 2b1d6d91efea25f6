package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An association of a business process ("BPAssociation"): a relationship with its direction
 * ("direction"), its arrow type ("arrowType") and its line style ("lineStyle").
 */
public class ConnectorStyle extends SimpleRelationshipModel {

    public ConnectorStyle(ModelContext context) {
        super(context);
    }

    public int getDirection() {
        return getModelPropertyAsInt("direction");
    }

    public void setDirection(int direction) {
        setModelPropertyAsInt("direction", direction);
    }

    public void setArrowType(int arrowType) {
        setModelPropertyAsInt("arrowType", arrowType);
    }

    public void setLineStyle(int lineStyle) {
        setModelPropertyAsInt("lineStyle", lineStyle);
    }
}
