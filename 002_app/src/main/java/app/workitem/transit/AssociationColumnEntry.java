package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An association column entry ("CompositeAssociationDBColumn"). Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class AssociationColumnEntry extends DescribedElement {

    public AssociationColumnEntry(ModelContext context) {
        super(context);
    }
}
