package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The definition of a data report: what a data report diagram lists. */
public class ReportDefinition extends DescribedElement {

    public ReportDefinition(ModelContext context) {
        super(context);
    }
}
