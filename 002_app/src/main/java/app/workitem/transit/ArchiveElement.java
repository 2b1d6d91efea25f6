package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An archive that work items and artifacts point at; all that it shares is in ModelElement.
 */
public class ArchiveElement extends ModelElement {

    public ArchiveElement(ModelContext context) {
        super(context);
    }
}
