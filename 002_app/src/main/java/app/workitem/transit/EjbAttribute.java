package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The EJB code detail of an attribute. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EjbAttribute extends DescribedElement {

    public EjbAttribute(ModelContext context) {
        super(context);
    }
}
