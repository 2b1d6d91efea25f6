package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A generated base of element classes; all that it shares is in ModelElement.
 */
public abstract class ModelElementBase extends ModelElement {

    protected ModelElementBase(ModelContext context) {
        super(context);
    }
}
