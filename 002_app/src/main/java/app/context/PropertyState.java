package app.context;

import app.history.UndoAction;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;

/**
 * The value a property of an element had before a change, kept for undo: the elements of a
 * collection property, or the value of another property (a flag or number as such, else its text).
 * Swapping puts it back through the owner's setter of its kind and keeps the value it replaced.
 */
final class PropertyState extends UndoAction {

    private final ModelProperty property;
    private ModelElement2[] elements;
    private Object value;

    PropertyState(ModelProperty property) {
        this.property = property;
        if (property instanceof ElementCollectionProperty) {
            elements = elementsOf((ElementCollectionProperty) property);
        } else {
            value = valueOf(property);
        }
    }

    /** The property's value: a flag or number as such, else its text. */
    private static Object valueOf(ModelProperty property) {
        Object value = property.getValueAsObject();
        return value instanceof Boolean || value instanceof Integer ? value : property.getValueAsString();
    }

    private static ModelElement2[] elementsOf(ElementCollectionProperty property) {
        ElementCollection list = property.getValue();
        return list == null ? new ModelElement2[0] : list.toMetaModelElementArray();
    }

    @Override
    public void swap() {
        if (property instanceof ElementCollectionProperty) {
            ElementCollectionProperty collection = (ElementCollectionProperty) property;
            ModelElement2[] current = elementsOf(collection);
            ElementCollection list = collection.getValue(true);
            for (ModelElement2 element : current) {
                list.removeMetaModelElement(element);
            }
            for (ModelElement2 element : elements) {
                list.addMetaModelElement(element);
            }
            elements = current;
        } else {
            // read through the property as the owner gives it now (one recorded while unset reads as text)
            Object current = valueOf(property.getModelPropertyOwner().getModelPropertyByName(property.getName()));
            property.setValueAsObject(value);
            value = current;
        }
    }

    @Override
    public String getName() {
        return property.getDisplayName();
    }
}
