package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A rule relationship between model elements. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class ModelRule extends DescribedElement {

    public ModelRule(ModelContext context) {
        super(context);
    }
}
