package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An element standing for one of another project. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class ProxyElement extends DescribedElement {

    public ProxyElement(ModelContext context) {
        super(context);
    }
}
