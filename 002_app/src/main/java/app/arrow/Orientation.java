package app.arrow;

/** Where a category lies against the spine: above it (its bone runs down) or below it. */
public enum Orientation {
    TOP,
    BOTTOM
}
