package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An enterprise architecture ("EnterpriseArchitecture") that phases and process steps belong to,
 * with the properties of EnterpriseArchitecture.
 */
public class ArchitectureElement extends EnterpriseArchitecture {

    public ArchitectureElement(ModelContext context) {
        super(context);
    }
}
