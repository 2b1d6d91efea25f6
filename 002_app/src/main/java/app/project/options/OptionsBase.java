package app.project.options;

import app.settings.Options;

/**
 * The base of the project's option groups: each names its options with its key prefix and keeps
 * them in the program's option store of its kind.
 */
public abstract class OptionsBase {
    public abstract String getKeyPrefix();

    public abstract Options getOptionStore();
}
