package app.crm;

import java.util.function.Function;

import app.project.IconRegistry;

/**
 * The matrix diagram's view (its callers in app.crm and app.table reach the matrix tables
 * through it) and the names the matrix and the model type choosers show; so far only the
 * model type naming is written.
 */
public class ElementNames {

    /** A model type's display name, as the icon registry gives it. */
    public static final Function<String, String> DEFAULT = type -> IconRegistry.getInstance().getDisplayName(type);
}
