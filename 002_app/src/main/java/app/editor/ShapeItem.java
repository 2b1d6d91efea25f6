package app.editor;

/** An item of the diagram editors that draws on an editing surface (a diagram window). */
public interface ShapeItem {

    /** The surface it draws on; null while it has none. */
    DiagramCanvas getCanvas();
}
