package app.crm;

import java.util.function.Function;

import app.project.IconRegistry;

/**
 * The names the matrix and the model type choosers show.
 */
public final class ElementNames {

    /** A model type's display name, as the icon registry gives it. */
    public static final Function<String, String> DEFAULT = type -> IconRegistry.getInstance().getDisplayName(type);

    private ElementNames() {
    }
}
