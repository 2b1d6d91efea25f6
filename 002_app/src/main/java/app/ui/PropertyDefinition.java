package app.ui;

/** The definition of a property a sheet offers a panel for; a panel says whether it accepts it. */
public interface PropertyDefinition {
}
