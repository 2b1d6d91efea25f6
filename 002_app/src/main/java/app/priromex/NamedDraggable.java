package app.priromex;

/** A palette entry whose dragged shape takes a name of its own (a lifeline's). */
interface NamedDraggable {
    String getDragName();
}
