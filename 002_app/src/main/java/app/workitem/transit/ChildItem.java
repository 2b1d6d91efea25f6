package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A detail step of a process step ("EADetailStep"), with the properties of AbstractProcessStep.
 */
public class ChildItem extends AbstractProcessStep {

    public ChildItem(ModelContext context) {
        super(context);
    }

    /** The elements under the step; null when there are none and create is false. */
    public ChildItemCollection getChildren(boolean create) {
        ModelElement2[] children = toChildrenArray();
        return children.length == 0 && !create ? null : new ChildItemCollection(children);
    }
}
