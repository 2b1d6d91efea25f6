package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The container of an element's tagged values. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class TaggedValueContainerModel extends DescribedElement {

    public TaggedValueContainerModel(ModelContext context) {
        super(context);
    }
}
