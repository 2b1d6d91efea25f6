package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The definition of a file artifact, with the properties of WorkItemArtifactDefinition.
 */
public class DefinitionTypeR extends WorkItemArtifactDefinition {

    public DefinitionTypeR(ModelContext context) {
        super(context);
    }

    /** The definition in the other revision this one pairs with: its working definition. */
    public void setCounterpart(DefinitionTypeR counterpart) {
        setWorkingDefinition(counterpart);
    }
}
