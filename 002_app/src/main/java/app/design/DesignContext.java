package app.design;

import app.settings.VariableSettings;

/**
 * The design a document is generated in: the variables its tags render with (a local set the
 * generation owns, the global ones standing in where it has none, VariableSettings.of).
 */
public class DesignContext extends VariableSettings {

    private DesignContext() {
        super(true);
    }

    /** A new, empty design of the generation. */
    public static DesignContext create() {
        return new DesignContext();
    }
}
