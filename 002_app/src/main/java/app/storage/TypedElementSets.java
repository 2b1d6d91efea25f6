package app.storage;

import java.util.ArrayList;
import java.util.List;

import app.properties.PropertySet;

/** The shapes of an opened model file, as stored. */
public class TypedElementSets {
    /** Shapes and, at the same index, the diagram each is on. */
    private final List<PropertySet[]> shapes;

    TypedElementSets(List<PropertySet[]> shapes) {
        this.shapes = shapes;
    }

    /** The shapes of the shape type, on every diagram and inside other shapes. */
    public TypedElement[] findByType(String shapeType) {
        List<TypedElement> found = new ArrayList<>();
        for (PropertySet[] shape : shapes) {
            if (shapeType.equals(shape[0].getTypeName())) {
                found.add(new TypedElement(shape[0], shape[1]));
            }
        }
        return found.toArray(new TypedElement[0]);
    }
}
