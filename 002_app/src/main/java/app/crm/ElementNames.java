package app.crm;

import java.util.function.Function;

import app.i18n.Messages;
import app.project.IconRegistry;

/**
 * The matrix diagram's view (its callers in app.crm and app.table reach the matrix tables
 * through it) and the names the matrix and the model type choosers show; so far only the
 * model type naming is written.
 */
public class ElementNames {

    /** A model type's display name, as the icon registry gives it. */
    /** The entry of a model type chooser that stands for any type. */
    public static final String ANY_LABEL = Messages.get("<Any>");

    public static final Function<String, String> DEFAULT = type -> IconRegistry.getInstance().getDisplayName(type);

    /** The name an element is listed under in a matrix: its name, or its id where it has none. */
    public static String getName(app.workitem.transit.MetaModelProxy element) {
        String name = element == null ? null : element.getName();
        return name != null ? name : element == null ? "" : element.getId();
    }

    /** The name the naming gives the model type; the type itself where it gives none. */
    public static String toDisplayName(String type, Function<String, String> naming) {
        String name = type == null ? null : naming.apply(type);
        return name == null ? type : name;
    }
}
