package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A stakeholder of the process model. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EAStakeholderModel extends DescribedElement {

    public EAStakeholderModel(ModelContext context) {
        super(context);
    }
}
