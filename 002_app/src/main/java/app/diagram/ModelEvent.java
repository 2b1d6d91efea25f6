package app.diagram;

/**
 * What a data table diagram tells the screens showing it.
 */
public enum ModelEvent {
    /** The diagram's table is to be configured: its screen turns to the configuration. */
    TurnOnConfiguringMode
}
