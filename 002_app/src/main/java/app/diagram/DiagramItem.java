package app.diagram;

/** Something placed on a diagram editor that a layout moves and records by its key. */
public interface DiagramItem {
    String getKey();
}
