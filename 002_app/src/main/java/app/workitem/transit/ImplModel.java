package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The implementation an operation's code detail names: its name (the implementing function). */
public class ImplModel extends DescribedElement {
    public ImplModel(ModelContext context) {
        super(context);
    }
}
