package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The model a structure diagram shows. */
public class StructureModel extends DescribedElement {

    public StructureModel(ModelContext context) {
        super(context);
    }
}
