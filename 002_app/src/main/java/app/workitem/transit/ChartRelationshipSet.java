package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A set of chart relationship types that a chart setting refers to. Its properties are those its
 * descriptor declares, kept by DescribedElement.
 */
public class ChartRelationshipSet extends DescribedElement {

    public ChartRelationshipSet(ModelContext context) {
        super(context);
    }

    /** The relationship types the set lists ("relationshipTypes"); null when there are none and create is false. */
    public ChartRelationshipList getRelationshipList(boolean create) {
        return (ChartRelationshipList) getModelPropertyAsMetaModelElementCollection("relationshipTypes", create);
    }

    /** The chart type's code, shown in the cells of the relationships of the type ("code"). */
    public String getCode() {
        return getModelPropertyAsString("code");
    }

    /** The collection properties are kept in their typed lists, so that adding to a list adds to the property. */
    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        if ("relationshipTypes".equals(name)) {
            return new ChartRelationshipList(list);
        }
        return super.r_typedList(name, list);
    }
}
