package app.ui;

import app.i18n.Translator;
import app.workitem.transit.ModelElement2;

/**
 * The texts of the entries of an element's context menu.
 */
public final class MenuLabels {

    private MenuLabels() {
    }

    /** "Open Specification..." of the element (its properties). */
    public static String propertiesLabel(Translator translator, ModelElement2 element) {
        return translator.translate("Open Specification...");
    }

    /** The action, on the named object, with a suffix when given: "Open plan.xls...". */
    public static String actionLabel(Translator translator, String action, String name, String suffix) {
        StringBuilder label = new StringBuilder(translator.translate(action));
        if (name != null && !name.isEmpty()) {
            label.append(' ').append(name);
        }
        if (suffix != null) {
            label.append(suffix);
        }
        return label.toString();
    }
}
