package app.workitem.transit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Finds the stereotypes of a model by the base type they apply to, and one by its name. */
public final class StereotypeLookup {
    private StereotypeLookup() {
    }

    public static ModelElement2 getStereotypeByNameForBaseType(ModelRepository model, String name, String baseType) {
        for (Iterator it = model.getElementsOfType("Stereotype"); it.hasNext();) {
            Object e = it.next();
            if (e instanceof ModelElement3) {
                ModelElement3 st = (ModelElement3) e;
                if (name.equals(st.getName()) && baseType.equals(st.getBaseType())) {
                    return st;
                }
            }
        }
        return null;
    }

    /**
     * The stereotypes of the model for the base type; with any set, also those that name no base
     * type and so apply to every type.
     */
    public static ModelElement2[] findStereotypes(String baseType, ModelRepository model, boolean any) {
        List<ModelElement2> result = new ArrayList<>();
        for (Iterator it = model.getElementsOfType("Stereotype"); it.hasNext();) {
            Object e = it.next();
            if (e instanceof ModelElement3) {
                String base = ((ModelElement3) e).getBaseType();
                if (baseType.equals(base) || (any && (base == null || base.isEmpty()))) {
                    result.add((ModelElement2) e);
                }
            }
        }
        return result.toArray(new ModelElement2[0]);
    }
}
