package app.model;

import app.history.UndoAction;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ModelElement2;

/**
 * A change of an element's collection property, kept for undo: the elements the collection held
 * before. Swapping puts them back and keeps those they replaced.
 */
public class ModelProperty extends UndoAction {

    private final ElementCollectionProperty property;
    private ModelElement2[] elements;

    /** Keeps the collection's present elements, before the change. */
    public ModelProperty(ElementCollectionProperty property) {
        this.property = property;
        this.elements = contents();
    }

    private ModelElement2[] contents() {
        ElementCollection value = property.getValue();
        return value == null ? new ModelElement2[0] : value.toMetaModelElementArray();
    }

    @Override
    public void swap() {
        ModelElement2[] current = contents();
        ElementCollection value = property.getValue(true);
        for (ModelElement2 element : current) {
            value.removeMetaModelElement(element);
        }
        for (ModelElement2 element : elements) {
            value.addMetaModelElement(element);
        }
        elements = current;
    }

    @Override
    public String getName() {
        return property.getDisplayName();
    }
}
