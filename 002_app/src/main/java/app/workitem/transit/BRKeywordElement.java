package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The folder of a project's business rule keywords ("BRKeywords"), each a "BRKeyword" child. */
public class BRKeywordElement extends DescribedElement {

    public BRKeywordElement(ModelContext context) {
        super(context);
    }
}
