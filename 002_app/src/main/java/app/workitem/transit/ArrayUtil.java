package app.workitem.transit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Array and comparison helpers of the model. */
public final class ArrayUtil {
    private ArrayUtil() {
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

    /** Equal texts, two nulls included. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
