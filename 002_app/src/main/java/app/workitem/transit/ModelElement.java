package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The base that the generated element classes extend.
 */
public abstract class ModelElement extends TicketedElement {

    protected ModelElement(ModelContext context) {
        super(context);
    }
}
