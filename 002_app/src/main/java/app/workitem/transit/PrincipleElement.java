package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A principle of the architecture language ("AlvoTorPrinciple"). */
public class PrincipleElement extends AlvoTorElement {

    public PrincipleElement(ModelContext context) {
        super(context);
    }
}
