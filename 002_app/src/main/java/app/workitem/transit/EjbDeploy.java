package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The EJB deployment detail. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EjbDeploy extends DescribedElement {

    public EjbDeploy(ModelContext context) {
        super(context);
    }
}
