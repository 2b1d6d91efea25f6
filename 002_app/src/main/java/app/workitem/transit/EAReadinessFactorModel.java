package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A readiness factor. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EAReadinessFactorModel extends DescribedElement {

    public EAReadinessFactorModel(ModelContext context) {
        super(context);
    }
}
