package app.canvas;

/** What places a connector's end on a figure (the editor joining the connector); handed to attachEnd. */
public interface ViewEngine {
}
