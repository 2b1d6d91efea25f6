package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The EJB code detail of an operation. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EjbOperation extends DescribedElement {

    public EjbOperation(ModelContext context) {
        super(context);
    }
}
