package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An activity parameter. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class ActivityParameterModel extends DescribedElement {

    public ActivityParameterModel(ModelContext context) {
        super(context);
    }
}
