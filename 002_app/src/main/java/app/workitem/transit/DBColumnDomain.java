package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A group of column domains of a project's domain container ("DBColumnDomainContainer"). */
public class DBColumnDomain extends DescribedElement {

    public DBColumnDomain(ModelContext context) {
        super(context);
    }
}
