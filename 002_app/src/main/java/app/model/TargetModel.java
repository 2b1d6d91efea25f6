package app.model;

import alvotor.metamodel.ModelContext;

/** The model a target shape keeps beside its element (app.workitem.ShapeModelSupport). */
public class TargetModel extends app.workitem.transit.DescribedElement {

    public TargetModel(ModelContext context) {
        super(context);
    }
}
