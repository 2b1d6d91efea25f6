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

    public void setPropertyName(String propertyName) {
        setModelPropertyAsString("propertyName", propertyName);
    }

    /** The type of the property the row shows ("propertyType"). */
    public void setIndex(int propertyType) {
        setModelPropertyAsInt("propertyType", propertyType);
    }

    public int getIndex() {
        return getModelPropertyAsInt("propertyType");
    }

    public boolean isFlag() {
        return getModelPropertyAsBoolean("visibleInDiagramResourceEditor");
    }

    /** Whether the diagram's resource editor shows the row ("visibleInDiagramResourceEditor"). */
    public void setFlag(boolean visible) {
        setModelPropertyAsBoolean("visibleInDiagramResourceEditor", visible);
    }

    /** The diagram-with-detail definition the row belongs to ("diagramWithDetail"). */
    public void setDiagramWithDetail(ModelElement2 definition) {
        setModelPropertyAsMetaModelElement("diagramWithDetail", definition);
    }
}
