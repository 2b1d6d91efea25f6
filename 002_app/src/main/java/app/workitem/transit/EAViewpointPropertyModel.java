package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A viewpoint property. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EAViewpointPropertyModel extends DescribedElement {

    public EAViewpointPropertyModel(ModelContext context) {
        super(context);
    }
}
