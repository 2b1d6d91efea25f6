package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A generated base of element classes; all that it shares is in ModelElement.
 */
public abstract class BaseElement extends ModelElement {

    protected BaseElement(ModelContext context) {
        super(context);
    }
}
