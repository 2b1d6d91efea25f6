package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An association between classes. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class Association extends DescribedElement {

    public Association(ModelContext context) {
        super(context);
    }
}
