package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The calculations of a decision table diagram, kept as its own model element and copied with the diagram. */
public class DataTableCalModel extends DescribedElement {

    public DataTableCalModel(ModelContext context) {
        super(context);
    }
}
