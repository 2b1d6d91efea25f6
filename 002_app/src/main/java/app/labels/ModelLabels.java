package app.labels;

import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.EnumAttributeDefinition;
import alvotor.metamodel.ModelContext;
import app.workitem.transit.ModelRegistry;

/**
 * The labels of enumerated integer properties, from the metamodel: a property declared with an
 * enumeration has the label of the enumeration's constant at the value's index.
 */
public final class ModelLabels {

    private ModelLabels() {
    }

    /** The label of the value of the type's property, or null when the property has no labels or none at that index. */
    public static String getLabel(String modelType, String propertyName, int value) {
        ModelContext context = ModelRegistry.getInstance().getContext(modelType);
        AttributeDefinition attribute = context == null ? null : context.getAttribute(propertyName);
        if (!(attribute instanceof EnumAttributeDefinition)) {
            return null;
        }
        Object values = ((EnumAttributeDefinition) attribute).getDefaultValue();
        Object[] labels = null;
        if (values instanceof Enum) {
            labels = ((Enum<?>) values).getDeclaringClass().getEnumConstants();
        } else if (values instanceof Object[]) {
            labels = (Object[]) values;
        }
        if (labels == null || value < 0 || value >= labels.length) {
            return null;
        }
        return String.valueOf(labels[value]);
    }
}
