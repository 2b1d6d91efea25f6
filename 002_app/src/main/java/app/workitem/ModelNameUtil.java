package app.workitem;

import app.transit.NamedModelElement;

/**
 * Names of model elements as they are shown and sorted.
 */
public final class ModelNameUtil {

    private ModelNameUtil() {
    }

    /** The element's name, or an empty text when it has none. */
    public static String nameOf(NamedModelElement element) {
        String name = element.getName();
        return name == null ? "" : name;
    }
}
