package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The EJB code detail of an association end. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EjbAssociationEnd extends DescribedElement {

    public EjbAssociationEnd(ModelContext context) {
        super(context);
    }
}
