package app.typechooser;

/** How a type chooser offers the model types: which to offer, which are selected first, and how many may be chosen. */
public class ChooserOptions {

    /** Types listed by their display names, sorted by them (another mode lists their type names in the registry's order). */
    public static final int STANDARD_MODE = 0;

    /** The types selected at first; null for none. */
    public String[] selection;
    public boolean multiSelect;
    public int mode = STANDARD_MODE;
    /** The types that may be offered; null for all. */
    public String[] filter;
    /** Whether types the workbench makes for itself are offered too. */
    public boolean showHidden;
    /** Whether the chooser may close with no type chosen; else the first offered is chosen. */
    public boolean allowEmpty;
}
