package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An enterprise architecture that phases and steps belong to. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class ArchitectureElement extends DescribedElement {

    public ArchitectureElement(ModelContext context) {
        super(context);
    }
}
