package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The EJB code detail of a class. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EjbClass extends DescribedElement {

    public EjbClass(ModelContext context) {
        super(context);
    }
}
