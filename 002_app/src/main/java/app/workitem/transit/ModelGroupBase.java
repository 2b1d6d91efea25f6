package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A generated base of element classes; all that it shares is in ModelElement.
 */
public abstract class ModelGroupBase extends ModelElement {

    protected ModelGroupBase(ModelContext context) {
        super(context);
    }
}
