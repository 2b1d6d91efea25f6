package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A grouping of the architecture language ("AlvoTorGrouping"), such as a group of principles. */
public class GroupingElement extends AlvoTorElement {

    public GroupingElement(ModelContext context) {
        super(context);
    }
}
