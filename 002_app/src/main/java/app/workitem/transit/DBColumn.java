package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A column of a database table. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class DBColumn extends DescribedElement {

    public static final String FOREIGN_KEY_CONSTRAINTS = "foreignKeyConstraints";

    public DBColumn(ModelContext context) {
        super(context);
    }

    /** The column's foreign key constraints; an empty list where it has none. */
    public ForeignKeyRanges getForeignKeyRanges() {
        ElementCollection constraints = getModelPropertyAsMetaModelElementCollection(FOREIGN_KEY_CONSTRAINTS, false);
        return constraints instanceof ForeignKeyRanges ? (ForeignKeyRanges) constraints
                : new ForeignKeyRanges(constraints == null ? new ModelElementList2() : constraints);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return FOREIGN_KEY_CONSTRAINTS.equals(name) ? new ForeignKeyRanges(list) : super.r_typedList(name, list);
    }
}
