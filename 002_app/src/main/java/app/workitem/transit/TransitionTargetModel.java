package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A transition target of a migration roadmap, the state the roadmap moves to. Its properties are
 * those its descriptor declares, kept by DescribedElement.
 */
public class TransitionTargetModel extends DescribedElement {

    public TransitionTargetModel(ModelContext context) {
        super(context);
    }
}
