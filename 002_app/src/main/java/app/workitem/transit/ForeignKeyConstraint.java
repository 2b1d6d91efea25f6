package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A foreign key constraint of a database column: the column it refers to ("referencedColumn"). */
public class ForeignKeyConstraint extends DescribedElement {

    public static final String REFERENCED_COLUMN = "referencedColumn";

    public ForeignKeyConstraint(ModelContext context) {
        super(context);
    }

    public ModelElement2 getReferencedColumn() {
        return getModelPropertyAsMetaModelElement(REFERENCED_COLUMN);
    }
}
