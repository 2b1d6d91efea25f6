package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A database lookup (a schema or a tablespace name), which tables and columns refer to. */
public class ReferenceOwnerAlt extends DescribedElement {
    public static final String[] MODEL_TYPES = {"DBSchemaLookup", "DBTablespaceLookup"};

    public ReferenceOwnerAlt(ModelContext context) {
        super(context);
    }
}
