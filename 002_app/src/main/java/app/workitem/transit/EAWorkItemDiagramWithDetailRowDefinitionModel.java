package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A row definition of a diagram-with-detail artifact. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EAWorkItemDiagramWithDetailRowDefinitionModel extends DescribedElement {

    public EAWorkItemDiagramWithDetailRowDefinitionModel(ModelContext context) {
        super(context);
    }

    /** The name of the property the row shows ("propertyName"). */
    public String getFieldName() {
        return getModelPropertyAsString("propertyName");
    }
}
