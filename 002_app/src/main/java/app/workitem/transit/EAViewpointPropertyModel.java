package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A viewpoint property. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EAViewpointPropertyModel extends DescribedElement {

    public EAViewpointPropertyModel(ModelContext context) {
        super(context);
    }

    /** The kind of value the property holds: 0 text, 1 flag, 2 date, 3 date-time ("valueType"). */
    public int getAttributeType() {
        return getModelPropertyAsInt("valueType");
    }
}
