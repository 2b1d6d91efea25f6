package app.model;

import alvotor.metamodel.ModelContext;

/** The model a source shape keeps beside its element (app.workitem.ShapeModelSupport). */
public class SourceModel extends app.workitem.transit.DescribedElement {

    public SourceModel(ModelContext context) {
        super(context);
    }
}
