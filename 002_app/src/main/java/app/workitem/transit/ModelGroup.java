package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The group of model elements a breakdown structure diagram shows as its tree. */
public class ModelGroup extends DescribedElement {

    public ModelGroup(ModelContext context) {
        super(context);
    }
}
