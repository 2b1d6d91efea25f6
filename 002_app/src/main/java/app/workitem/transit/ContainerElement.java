package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An element that only groups others: a copy into a model that already holds one of the same
 * type and name merges into it instead of adding a second. Its properties are those its
 * descriptor declares, kept by DescribedElement.
 */
public class ContainerElement extends DescribedElement {

    public ContainerElement(ModelContext context) {
        super(context);
    }
}
