package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The definition of a file artifact, with the properties of WorkItemArtifactDefinition.
 */
public class DefinitionTypeR extends WorkItemArtifactDefinition {

    public DefinitionTypeR(ModelContext context) {
        super(context);
    }
}
