package app.icons;

/** How a StateIcon shows its icon: as it is, or highlighted under the mouse. */
public enum IconState {
    Normal,
    Rollover
}
