package app.model;

import alvotor.metamodel.ModelContext;

/** A domain of a project's domain container (a table or column domain): its relationships go with it when a project is copied. */
public class RelatedElement extends app.workitem.transit.DescribedElement {

    public RelatedElement(ModelContext context) {
        super(context);
    }
}
