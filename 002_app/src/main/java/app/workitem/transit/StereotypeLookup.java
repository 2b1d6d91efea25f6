package app.workitem.transit;

import java.util.Iterator;

/** Finds a stereotype of a model by its name and the base type it applies to. */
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
}
