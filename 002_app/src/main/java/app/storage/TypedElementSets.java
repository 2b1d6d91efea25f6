package app.storage;

import java.util.ArrayList;
import java.util.List;

import app.properties.PropertySet;

/** The shapes of an opened model file, as stored. */
public class TypedElementSets {
    private final List<PropertySet> sets;

    TypedElementSets(List<PropertySet> sets) {
        this.sets = sets;
    }

    /** The shapes of the shape type, on every diagram and inside other shapes. */
    public TypedElement[] findByType(String shapeType) {
        List<TypedElement> found = new ArrayList<>();
        for (PropertySet set : sets) {
            if (shapeType.equals(set.getTypeName())) {
                found.add(new TypedElement(set));
            }
        }
        return found.toArray(new TypedElement[0]);
    }
}
