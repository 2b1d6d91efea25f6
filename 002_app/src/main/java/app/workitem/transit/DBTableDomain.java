package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A group of table domains of a project's domain container ("DBTableDomainContainer"). */
public class DBTableDomain extends DescribedElement {

    public DBTableDomain(ModelContext context) {
        super(context);
    }
}
