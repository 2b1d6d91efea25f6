package app.model;

import alvotor.metamodel.ModelContext;

/** A table domain: its column domains ("DBColumnDomain") are its children. */
public class TableDomain extends RelatedElement {

    public TableDomain(ModelContext context) {
        super(context);
    }
}
