package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The container of a project's baggage owners ("BaggageOwnerContainer"): the owners
 * ("BaggageOwner") are its children.
 */
public class BaggageOwnerContainerElement extends DescribedElement {

    public BaggageOwnerContainerElement(ModelContext context) {
        super(context);
    }
}
