package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A role of the process model ("EARole"). Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EARoleModel extends DescribedElement {

    public EARoleModel(ModelContext context) {
        super(context);
    }
}
