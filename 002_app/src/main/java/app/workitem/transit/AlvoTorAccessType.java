package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An access relationship ("AlvoTorAccess"). Its properties are those its descriptor declares,
 * kept by DescribedElement.
 */
public class AlvoTorAccessType extends DescribedElement {

    public AlvoTorAccessType(ModelContext context) {
        super(context);
    }
}
