package app.address;

import app.workitem.transit.MetaModelReference;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The address a grid stores an element under (its columns, row order and scope values), which
 * the repository finds it by again.
 */
public final class AddressUtil {

    private AddressUtil() {
    }

    /** The element's address; a proxy's is its element's id. Null for null. */
    public static String toAddress(Object element, ModelRepository repository) {
        if (element instanceof ModelElement2) {
            return ((ModelElement2) element).getAddress();
        }
        if (element instanceof MetaModelReference) {
            return ((MetaModelReference) element).getId();
        }
        return null;
    }
}
