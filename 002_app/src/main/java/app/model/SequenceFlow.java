package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.SimpleRelationshipModel;

/**
 * A sequence flow of a business process ("BPSequenceFlow"): a relationship with the kind of its
 * condition ("conditionType": 0 none, 1 an expression, 2 the default flow).
 */
public class SequenceFlow extends SimpleRelationshipModel {

    public static final String CONDITION_TYPE = "conditionType";

    public SequenceFlow(ModelContext context) {
        super(context);
    }

    public int getConditionType() {
        return getModelPropertyAsInt(CONDITION_TYPE);
    }

    public void setConditionType(int conditionType) {
        setModelPropertyAsInt(CONDITION_TYPE, conditionType);
    }
}
